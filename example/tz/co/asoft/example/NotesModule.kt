/*
 * Exposes the in-memory notes controller as REST routes, which the tests reach under /v1/notes.
 * Every route passes the call to a shared helper along with NotesPermission and the grant value
 * its action needs. Tokens are checked with keys from NotesKeys and an HS256 verifier.
 */
package tz.co.asoft.example

import com.auth0.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm
import io.ktor.application.Application
import io.ktor.application.call
import io.ktor.routing.delete
import io.ktor.routing.get
import io.ktor.routing.patch
import io.ktor.routing.post
import io.ktor.routing.route
import io.ktor.routing.routing
import tz.co.asoft.IRestModule
import tz.co.asoft.JWTVerifier
import tz.co.asoft.Logger
import tz.co.asoft.SecurityKey
import tz.co.asoft.create
import tz.co.asoft.delete
import tz.co.asoft.edit
import tz.co.asoft.fetcher
import tz.co.asoft.loadAll
import tz.co.asoft.loadAllDeleted
import tz.co.asoft.loadMany
import tz.co.asoft.loadOne

class NotesModule : IRestModule<Note> {
    override val version = "v1"
    override val root = "notes"
    override val subRoot: String? = null
    override val keyFetcher = NotesKeys.fetcher
    /**
     * Builds an HMAC-SHA256 verifier from the key's secret, so a token signed with any other
     * secret fails verification.
     */
    override val verifier: (SecurityKey) -> JWTVerifier = { JWT.require(Algorithm.HMAC256(it.value)).build() }
    override val serializer = Note.serializer()
    override val controller = NotesController()

    override fun Application.setRoutes(log: Logger) = routing {
        val permit = NotesPermission
        route(path) {
            post { create(call, log, permit = permit, permitValue = "create") }
            patch { edit(call, log, permit = permit, permitValue = "edit") }
            delete { delete(call, log = log, permit = permit, permitValue = "delete") }
            // Listing, the deleted listing, loading several by id and loading one all need only
            // the read grant.
            get { loadAll(call, log = log, permit = permit, permitValue = "read") }
            get("deleted") { loadAllDeleted(call, log, permit = permit, permitValue = "read") }
            post("load") { loadMany(call, log = log, permit = permit, permitValue = "read") }
            get("{uid}") { loadOne(call, log = log, permit = permit, permitValue = "read") }
        }
    }
}
