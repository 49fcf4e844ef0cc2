/*
 * Runs a CIO server that installs CORS, lets every module register its routes and logs each path,
 * then adds a /status health check.
 */
package tz.co.asoft

import io.ktor.application.call
import io.ktor.response.respondText
import io.ktor.routing.get
import io.ktor.routing.routing
import io.ktor.server.cio.CIO
import io.ktor.server.engine.ApplicationEngine
import io.ktor.server.engine.embeddedServer

open class RestServer(
    val port: Int = 8080,
    val log: Logger,
    val modules: List<IRestModule<*>>
) {

    /**
     * start(true) waits, so this call blocks the calling thread until the engine stops.
     */
    open fun start(): ApplicationEngine =
        embeddedServer(CIO, port) {
            installCORS()
            modules.forEach {
                // apply brings the module into scope so its Application.setRoutes extension runs
                // on this application.
                it.apply { setRoutes(log) }
                info(log, "Endpoints at: ${it.path}")
            }
            routing {
                get("/status") { call.respondText("Healthy") }
            }
        }.start(true)
}
