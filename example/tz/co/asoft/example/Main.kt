package tz.co.asoft.example

import org.slf4j.LoggerFactory
import tz.co.asoft.RestServer
import tz.co.asoft.toKtorOptions

/**
 * Starts the notes server; arguments are key=value options, e.g. port=8090.
 */
fun main(args: Array<String>) {
    val options = args.associate { it.substringBefore("=") to it.substringAfter("=") }.toKtorOptions()
    RestServer(options.port, LoggerFactory.getLogger("notes"), listOf(NotesModule())).start()
}
