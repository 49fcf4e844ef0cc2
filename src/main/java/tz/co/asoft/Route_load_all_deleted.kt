/*
 * Loads the entities held as deleted by a REST module's controller and sends them to the caller
 * after authorization. An unauthorized state is answered with its own code and body. An authorized
 * one gets the awaited list with status 200. Any throwable raised on the way is logged and then
 * answered with status 500 and a Failure built from the exception and its causes.
 */
package tz.co.asoft

import io.ktor.application.ApplicationCall
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.builtins.ListSerializer

suspend fun <T : Entity> IRestModule<T>.loadAllDeleted(call: ApplicationCall, log: Logger, action: String = "load all deleted entities", permit: ISystemPermission, permitValue: String) =
    try {
        val authState = authorize(call, action, log, permit = permit, permitValue = permitValue)
        when (authState) {
            is AuthorizationState.UnAuthorized -> call.send(log, authState.code, serializer, authState.res)
            is AuthorizationState.Authorized -> {
                // allDeleted hands back a future, and awaiting it suspends this handler until the
                // list is ready.
                val future = controller.allDeleted()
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
