/*
 * Answers a request to load every entity of a REST module. The call is first authorized. If that
 * fails, the unauthorized state's own code and body are sent back. Otherwise the controller's list
 * is awaited and sent with status 200, encoded as a list of the module's entity type.
 */
package tz.co.asoft

import io.ktor.application.ApplicationCall
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.builtins.ListSerializer

suspend fun <T : Entity> IRestModule<T>.loadAll(
    call: ApplicationCall, action: String = "load all entities", log: Logger, permit: ISystemPermission, permitValue: String
) =
    try {
        val authState = authorize(call, action, log, permit = permit, permitValue = permitValue)
        when (authState) {
            is AuthorizationState.UnAuthorized -> call.send(log, authState.code, serializer, authState.res)
            is AuthorizationState.Authorized -> {
                val future = controller.all()
                // The awaited list is wrapped as Left, which this code uses for a successful
                // payload.
                val either = Either.Left(future.await())
                call.send(log, HttpStatusCode.OK.value, ListSerializer(serializer), either)
            }
        }
    } catch (e: Throwable) {
        log.failure(e)
        call.send(
            log,
            HttpStatusCode.InternalServerError.value,
            serializer,
            e.run { Failure(message ?: cause?.message ?: "Unknown Error", this::class.simpleName ?: "Unknown type", cause?.message, cause?.cause?.message) }
                .toResult()
        )
    }
