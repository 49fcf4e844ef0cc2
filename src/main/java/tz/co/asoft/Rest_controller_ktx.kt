/*
 * Writes an Either result as JSON with the given status code, then logs what was sent; the
 * ApplicationCall extension forwards here.
 */
package tz.co.asoft

import io.ktor.application.ApplicationCall
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.response.respondText
import kotlinx.serialization.KSerializer

suspend fun <T> send(
    call: ApplicationCall,
    log: Logger,
    code: Int,
    serializer: KSerializer<T>,
    res: Either<T, Failure>
) {
    call.respondText(
        Either.stringify(serializer, res),
        contentType = ContentType.Application.Json,
        status = HttpStatusCode.fromValue(code)
    )
    when (res.status) {
        ResultStatus.Success -> {
            // An entity logs its uid and a collection logs its size, so a list of 3 logs "Sent 3
            // entities successfully".
            val data = res.left()
            if (data is Entity) info(log, "Sent entity with uid: ${data.uid} successfully")
            else if (data is Collection<*>) info(log, "Sent ${data.size} entities successfully")
            else info(log, "Response sent successfully")
        }
        ResultStatus.Failure -> {
            warn(log, "Sending error msg: ${res.right()}")
        }
    }
}

/**
 * Without this JvmName both functions compile to the same static send signature and clash.
 */
@JvmName("sendTo")
suspend fun <T> ApplicationCall.send(log: Logger, code: Int, serializer: KSerializer<T>, res: Either<T, Failure>) =
    send(this, log, code, serializer, res)
