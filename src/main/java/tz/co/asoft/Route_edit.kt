package tz.co.asoft

import io.ktor.application.ApplicationCall
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.builtins.ListSerializer

/**
 * Makes use of [IRestModule.serializer] to access the correct serializer to unpack the request body.
 *
 * Sends the authorization failure if the call is not authorized, the edited entities on success,
 * or a 500 failure response if anything goes wrong.
 */
suspend fun <T : Entity> IRestModule<T>.edit(
    call: ApplicationCall,
    log: Logger,
    action: String = "edit entity",
    permit: ISystemPermission,
    permitValue: String
) = try {
    // Authorization comes first, and an unauthorized call is answered with the code and body that
    // its state carries.
    when (val state = authorize(call, action, log, permit, permitValue)) {
        is AuthorizationState.UnAuthorized -> call.send(log, state.code, serializer, state.res)
        is AuthorizationState.Authorized -> {
            val entities = getEntitiesFromBody(call, serializer)
            // The reply holds the list the controller returns, not the entities sent in the
            // request.
            val result = controller.edit(entities).await()
            call.send(log, HttpStatusCode.OK.value, ListSerializer(serializer), Success(result))
        }
    }
} catch (e: Throwable) {
    // The error is logged before replying, so it is kept even if sending the 500 throws.
    log.failure(e)
    call.send(log, HttpStatusCode.InternalServerError.value, serializer, e.toFailure())
}
