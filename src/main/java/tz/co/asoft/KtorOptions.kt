/*
 * Server startup options; the port defaults to 8080.
 */
package tz.co.asoft

class KtorOptions(val port: Int = 8080)
