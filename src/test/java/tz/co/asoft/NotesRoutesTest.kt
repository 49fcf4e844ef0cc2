/*
 * Drives the notes routes through Ktor's test engine and checks both status codes and exact JSON
 * envelopes. Each test builds a fresh NotesModule, and so a fresh empty controller, which keeps
 * state from leaking between tests. By default, requests carry a token granting all four actions.
 */
package tz.co.asoft

import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.server.testing.TestApplicationEngine
import io.ktor.server.testing.handleRequest
import io.ktor.server.testing.setBody
import io.ktor.server.testing.withTestApplication
import org.slf4j.LoggerFactory
import tz.co.asoft.example.NotesModule
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class NotesRoutesTest {
    private val a = """{"uid":"a","text":"first"}"""
    private val b = """{"uid":"b","text":"second"}"""

    private fun notes(test: TestApplicationEngine.() -> Unit) =
        withTestApplication({ NotesModule().apply { setRoutes(LoggerFactory.getLogger("test")) } }, test)

    /**
     * A null jwt sends no Authorization header at all; the result pairs the numeric status with
     * the raw body.
     */
    private fun TestApplicationEngine.send(method: HttpMethod, uri: String, body: String? = null, jwt: String? = token("create", "edit", "delete", "read")) =
        handleRequest(method, uri) {
            jwt?.let { addHeader(HttpHeaders.Authorization, "Bearer $it") }
            body?.let { setBody(it) }
        }.response.let { it.status()?.value to it.content }

    private fun success(data: String) = """{"status":"Success","data":$data}"""

    @Test
    fun create() = notes {
        // Creation answers 201 and echoes the created list.
        assertEquals(201 to success("[$a]"), send(HttpMethod.Post, "/v1/notes", "[$a]"))
    }

    @Test
    fun edit() = notes {
        send(HttpMethod.Post, "/v1/notes", "[$a]")
        val edited = """{"uid":"a","text":"edited"}"""
        assertEquals(200 to success("[$edited]"), send(HttpMethod.Patch, "/v1/notes", "[$edited]"))
        // Editing replaced the stored note, so loading it by uid shows the new text.
        assertEquals(200 to success(edited), send(HttpMethod.Get, "/v1/notes/a"))
    }

    @Test
    fun delete() = notes {
        send(HttpMethod.Post, "/v1/notes", "[$a]")
        // Delete echoes the stored note with deleted set to true; the false flag is absent from
        // other bodies because default values are not encoded.
        val deleted = """{"uid":"a","text":"first","deleted":true}"""
        assertEquals(200 to success("[$deleted]"), send(HttpMethod.Delete, "/v1/notes", "[$a]"))
    }

    @Test
    fun loadAllAndAllDeleted() = notes {
        send(HttpMethod.Post, "/v1/notes", "[$a,$b]")
        send(HttpMethod.Delete, "/v1/notes", "[$a]")
        // After a is deleted, the plain listing shows only b and the deleted listing shows only a.
        assertEquals(200 to success("[$b]"), send(HttpMethod.Get, "/v1/notes"))
        assertEquals(200 to success("""[{"uid":"a","text":"first","deleted":true}]"""), send(HttpMethod.Get, "/v1/notes/deleted"))
    }

    @Test
    fun loadMany() = notes {
        send(HttpMethod.Post, "/v1/notes", "[$a,$b]")
        // The unknown id c is skipped rather than failing the request.
        assertEquals(200 to success("[$b]"), send(HttpMethod.Post, "/v1/notes/load", """["b","c"]"""))
    }

    @Test
    fun loadOneFoundOrNot() = notes {
        send(HttpMethod.Post, "/v1/notes", "[$a]")
        assertEquals(200 to success(a), send(HttpMethod.Get, "/v1/notes/a"))
        // A missing note answers 404, but still with a Success envelope whose data is null.
        assertEquals(404 to success("null"), send(HttpMethod.Get, "/v1/notes/c"))
    }

    @Test
    fun deniedCallsNeverReachTheController() = notes {
        assertEquals(401, send(HttpMethod.Post, "/v1/notes", "[$a]", jwt = null).first)
        assertEquals(403, send(HttpMethod.Post, "/v1/notes", "[$a]", jwt = token("read")).first)
        // The empty listing proves that neither refused create reached the controller.
        assertEquals(200 to success("[]"), send(HttpMethod.Get, "/v1/notes"))
    }

    @Test
    fun malformedBodyIsAFailure() = notes {
        val (code, body) = send(HttpMethod.Post, "/v1/notes", "not json")
        // An unparseable body answers 500 with a Failure envelope.
        assertEquals(500, code)
        assertTrue(body!!.startsWith("""{"status":"Failure","failure":{"message":"""), body)
    }
}
