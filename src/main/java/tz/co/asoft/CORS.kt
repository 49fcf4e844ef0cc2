/*
 * Installs CORS for any host, adding OPTIONS, PATCH and DELETE and the Authorization and
 * X-Forwarded-Proto headers.
 */
package tz.co.asoft

import io.ktor.application.Application
import io.ktor.application.install
import io.ktor.features.CORS
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod

fun Application.installCORS() {
    install(CORS) {
        method(HttpMethod.Options)
        method(HttpMethod.Patch)
        method(HttpMethod.Delete)
        header(HttpHeaders.XForwardedProto)
        header(HttpHeaders.Authorization)
        anyHost()
        // Browsers may cache preflight answers for 1000 seconds.
        maxAgeInSeconds = 1000
        // Allows JSON and other non-simple content types in cross-origin requests.
        allowNonSimpleContentTypes = true
    }
}
