/*
 * Starts a real server on a free port and checks the health endpoint and the CORS preflight over
 * HTTP/1.1.
 */
package tz.co.asoft

import org.slf4j.LoggerFactory
import tz.co.asoft.example.NotesModule
import java.net.ServerSocket
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlin.concurrent.thread
import kotlin.test.Test
import kotlin.test.assertEquals

class RestServerTest {
    @Test
    fun answersStatusAndCorsPreflight() {
        // Binding port 0 lets the OS pick a free port, which is released again for the server to
        // take.
        val port = ServerSocket(0).use { it.localPort }
        // Runs the server on a daemon thread so the test thread stays free to send requests and
        // the server cannot keep the JVM alive.
        thread(isDaemon = true) { RestServer(port, LoggerFactory.getLogger("test"), listOf(NotesModule())).start() }
        val client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()
        fun get(request: HttpRequest.Builder): HttpResponse<String> {
            // Retries up to 100 times, 100 ms apart, while connections fail as the server starts,
            // then gives up after about ten seconds.
            repeat(100) {
                try {
                    return client.send(request.build(), HttpResponse.BodyHandlers.ofString())
                } catch (e: java.io.IOException) {
                    Thread.sleep(100)
                }
            }
            error("The server did not answer")
        }
        assertEquals("Healthy", get(HttpRequest.newBuilder(URI("http://localhost:$port/status"))).body())
        val preflight = get(
            HttpRequest.newBuilder(URI("http://localhost:$port/v1/notes"))
                .method("OPTIONS", HttpRequest.BodyPublishers.noBody())
                .header("Origin", "http://elsewhere.test")
                .header("Access-Control-Request-Method", "PATCH")
                .header("Access-Control-Request-Headers", "Authorization")
        )
        // A cross-origin preflight for PATCH with Authorization must be accepted and must allow
        // any origin.
        assertEquals(200, preflight.statusCode())
        assertEquals("*", preflight.headers().firstValue("Access-Control-Allow-Origin").orElse(null))
    }
}
