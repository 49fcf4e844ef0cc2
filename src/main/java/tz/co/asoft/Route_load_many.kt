/*
 * Authorizes a bulk-load request, then loads the entities whose ids are read from the request body
 * and replies with them as a list; unauthorized calls get the authorization result's own code and
 * payload instead.
 */
package tz.co.asoft

import io.ktor.application.ApplicationCall
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.builtins.ListSerializer

/**
Loads entities from DB using identifiers read from the request body.
 */
suspend fun <T : Entity> IRestModule<T>.loadMany(
        call: ApplicationCall,
        action: String = "load entities",
        log: Logger,
        permit: ISystemPermission,
        permitValue: String
) {
  try {
    authorize(call, action, log, permit, permitValue).let {
      when (it) {
        is AuthorizationState.UnAuthorized -> call.send(log, it.code, serializer, it.res)
        is AuthorizationState.Authorized   -> {
          val data = getIdsFromBody(call)
          controller.load(data).await().let { list ->
            val res = Success(list)
            // The element serializer is wrapped in ListSerializer because the reply carries a list
            // of entities rather than one.
            call.send(log, HttpStatusCode.OK.value, ListSerializer(serializer), res)
          }
        }
      }
    }
  } catch (err: Throwable) {
    failure(log, err)
    // Any throwable from authorization, body reading or loading ends here as a 500 reply; the
    // message falls back from the error to its cause, then to "Unknown Error".
    call.send(log, HttpStatusCode.InternalServerError.value, serializer,
            Failure(err.message
                    ?: err.cause?.message
                    ?: "Unknown Error",
                    err::class.simpleName
                    ?: "Unknown type",
                    err.cause?.message,
                    err.cause?.cause?.message)
                    .toResult())
  }
}
