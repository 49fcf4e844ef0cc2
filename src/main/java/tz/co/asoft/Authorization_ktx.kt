/*
 * Reads bearer tokens and authorizes calls by checking JWT signatures and per-permission grant
 * claims, logging every decision.
 */
package tz.co.asoft

import com.auth0.jwt.JWT
import com.auth0.jwt.exceptions.JWTVerificationException
import io.ktor.application.ApplicationCall
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.RequestConnectionPoint
import io.ktor.request.header

/**
 * Returns null when there is no Authorization header, and passes a header without the Bearer
 * prefix on whole.
 */
fun authorizationToken(call: ApplicationCall) = call.request.header(HttpHeaders.Authorization)?.removePrefix("Bearer ")

fun getUrl(origin: RequestConnectionPoint) = "${origin.scheme}://${origin.host}:${origin.port}${origin.uri}"

/**
 * Verifies the token with the key its key id names, then grants the call when the token's claim
 * named after the permit's title lists permitValue.
 */
suspend fun authorize(
    token: String?,
    log: Logger,
    keyFetcher: KeyFetcher,
    verifier: (SecurityKey) -> JWTVerifier,
    action: String,
    origin: String,
    permit: ISystemPermission,
    permitValue: String
): AuthorizationState<Nothing> {
    // Logs a warning and builds the refusal; the failure's type is the status description and both
    // cause fields stay null.
    fun denied(code: HttpStatusCode, message: String): AuthorizationState<Nothing> {
        warn(log, "Denied $action from $origin: $message")
        return AuthorizationState.UnAuthorized(code.value, Failure(message, code.description, null, null).toResult())
    }
    if (token == null) return denied(HttpStatusCode.Unauthorized, "No bearer token")
    val jwt = try {
        // Decoding only reads the key id and does not check the signature; a malformed token
        // throws a decode error that the catch below turns into 401.
        val kid = JWT.decode(token).keyId
        val key = kid?.let { keyFetcher.load(it) } ?: return denied(HttpStatusCode.Unauthorized, "Unknown key id: $kid")
        verifier(key).verify(token)
    } catch (e: JWTVerificationException) {
        return denied(HttpStatusCode.Unauthorized, e.message ?: "Invalid token")
    }
    // A missing claim gives null, and null != true denies with 403, just like a list that lacks
    // permitValue.
    if (jwt.getClaim(permit.title).asList(String::class.java)?.contains(permitValue) != true)
        return denied(HttpStatusCode.Forbidden, "No $permitValue grant on ${permit.title}")
    info(log, "Authorized $action from $origin")
    return AuthorizationState.Authorized
}
