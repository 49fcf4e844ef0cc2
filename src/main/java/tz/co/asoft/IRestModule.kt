/*
 * Describes a REST module: how its routes are built, which keys verify its tokens, and how
 * entities serialize.
 */
package tz.co.asoft

import io.ktor.application.Application
import io.ktor.routing.Routing
import kotlinx.serialization.KSerializer

interface IRestModule<T : Entity> {
    val version: String
    val root: String
    val subRoot: String?
    val keyFetcher: KeyFetcher
    val verifier: (SecurityKey) -> JWTVerifier
    /**
     * For example, version "v1", root "users" and subRoot "admin" give "/v1/users/admin"; with a
     * null subRoot it is "/v1/users".
     */
    val path: String
        get() = "/$version/$root" + (subRoot?.let { "/$it" } ?: "")
    val serializer: KSerializer<T>

    val controller: IRestController<T>

    fun Application.setRoutes(log: Logger): Routing
}
