/*
 * Checks authorize against the notes keys and verifier, asking for the create grant on
 * NotesPermission.
 */
package tz.co.asoft

import com.auth0.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm
import kotlinx.coroutines.runBlocking
import org.slf4j.LoggerFactory
import tz.co.asoft.example.NotesKeys
import tz.co.asoft.example.NotesModule
import tz.co.asoft.example.NotesPermission
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertSame

/**
 * Signs an HS256 token whose notes claim lists the grants. The default key id and secret match
 * NotesKeys, so verification fails only when one of them is overridden.
 */
fun token(vararg grants: String, kid: String = "notes-key", secret: String = "notes-secret"): String =
    JWT.create().withKeyId(kid).withClaim("notes", grants.toList()).sign(Algorithm.HMAC256(secret))

class AuthorizeTest {
    private fun authorize(token: String?) = runBlocking {
        authorize(token, LoggerFactory.getLogger("test"), NotesKeys.fetcher, NotesModule().verifier, "create note", "here", NotesPermission, "create")
    }

    private fun code(token: String?) = (authorize(token) as AuthorizationState.UnAuthorized).code

    @Test
    fun deniesMissingBadAndUngrantedTokens() {
        // No token, a wrong secret and an unknown key id each fail authentication with 401, while
        // a valid token granting only read is refused with 403.
        assertEquals(401, code(null))
        assertEquals(401, code(token("create", secret = "another-secret")))
        assertEquals(401, code(token("create", kid = "another-key")))
        assertEquals(403, code(token("read")))
    }

    @Test
    fun grantsTheListedPermitValue() {
        assertSame(AuthorizationState.Authorized, authorize(token("read", "create")))
    }
}
