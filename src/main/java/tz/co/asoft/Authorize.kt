/*
 * Pulls the token and origin URL from the call, then delegates to the general authorize with this
 * module's key fetcher and verifier.
 */
package tz.co.asoft

import io.ktor.application.ApplicationCall
import io.ktor.features.origin

suspend fun <T : Entity> IRestModule<T>.authorize(
    call: ApplicationCall,
    action: String,
    log: Logger,
    permit: ISystemPermission,
    permitValue: String
): AuthorizationState<T> {
    val token = authorizationToken(call)
    val origin = getUrl(call.request.origin)
    return authorize(token, log, keyFetcher, verifier, action, origin, permit, permitValue)
}
