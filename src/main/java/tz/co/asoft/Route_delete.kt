/*
 * Handles a delete request by authorizing the call, reading entities from the body, deleting them
 * through the module's controller and replying with the result, or with a failure response.
 */
package tz.co.asoft

import io.ktor.application.ApplicationCall
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.builtins.ListSerializer

suspend fun <T : Entity> IRestModule<T>.delete(
    call: ApplicationCall,
    action: String = "delete entity",
    log: Logger,
    permit: ISystemPermission,
    permitValue: String
) = try {
    // An unauthorized call gets the state's own code and response, and the body is never read.
    when (val state = authorize(call, action, log, permit, permitValue)) {
        is AuthorizationState.UnAuthorized -> call.send(log, state.code, serializer, state.res)
        is AuthorizationState.Authorized -> {
            val entities = getEntitiesFromBody(call, serializer)
            val result = controller.delete(entities).await()
            call.send(log, HttpStatusCode.OK.value, ListSerializer(serializer), Success(result))
        }
    }
} catch (e: Throwable) {
    // Any throwable from authorization, body parsing or deletion ends here and is answered with
    // 500.
    log.failure(e)
    call.send(log, HttpStatusCode.InternalServerError.value, serializer, e.toFailure())
}
