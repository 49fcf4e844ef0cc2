package tz.co.asoft

import io.ktor.application.ApplicationCall
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.builtins.nullable

/**
Loads an entity with the id given in the "uid" parameter from DB.

When the entity is found, it is sent with HTTP status code [HttpStatusCode.OK].

When the entity is not found, null is sent with HTTP status code [HttpStatusCode.NotFound].

When the request is unauthorized, the authorization result is sent with its own status code.
 */
suspend fun <T : Entity> IRestModule<T>.loadOne(
        call: ApplicationCall,
        action: String = "load entity",
        log: Logger,
        permit: ISystemPermission,
        permitValue: String
) {
  try {
    // A missing "uid" parameter becomes the string "null" here and is looked up as that id.
    val id = call.parameters["uid"].toString()
    authorize(call, action, log, permit, permitValue).let {
      when (it) {
        is AuthorizationState.UnAuthorized -> call.send(log, it.code, serializer, it.res)
        is AuthorizationState.Authorized   -> controller.load(id).await().let { entity ->
          val res = Success(entity)
          val code = when {
            entity != null -> HttpStatusCode.OK.value
            else           -> HttpStatusCode.NotFound.value
          }
          // The serializer is made nullable because a missing entity is sent as Success(null) with
          // 404.
          call.send(log, code, serializer.nullable, res)
        }
      }
    }
  } catch (err: Throwable) {
    // The failure message falls back to the cause's message, and the next two cause levels are
    // also sent.
    failure(log, err)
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
