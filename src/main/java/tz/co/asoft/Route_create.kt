/*
 * Handles a create request. It authorizes the call, decodes a JSON array of entities from the
 * body, and has the controller create them. It then replies with status 201 and the list. A
 * refusal sends the authorizer's code and response.
 */
package tz.co.asoft

import io.ktor.application.ApplicationCall
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.builtins.ListSerializer
import tz.co.asoft.AuthorizationState.Authorized
import tz.co.asoft.AuthorizationState.UnAuthorized

suspend inline fun <T : Entity> IRestModule<T>.create(call: ApplicationCall, log: Logger, action: String = "create entity", permit: ISystemPermission, permitValue: String) {
    try {

        when (val authResults = authorize(call, action, log, permit, permitValue)) {

            is UnAuthorized -> {
                send(call, log, authResults.code, serializer, authResults.res)
            }

            is Authorized -> {

                val entities = call.getEntitiesFromBody(serializer)
                val result = await(controller.create(entities))
                send(call, log, HttpStatusCode.Created.value, ListSerializer(serializer), Success(result))
            }
        }

    } catch (e: Throwable) {
        // Catching Throwable here also covers failures in body decoding and in the controller's
        // create, which are logged and answered with status 500.
        log.failure(e)
        send(call, log, HttpStatusCode.InternalServerError.value, serializer, e.toFailure())
    }
}
