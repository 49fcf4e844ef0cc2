/*
 * Logging helpers: failures log at error level with the throwable attached, and JvmName keeps the
 * two failure forms from clashing on the JVM.
 */
package tz.co.asoft

fun info(log: Logger, msg: String) = log.info(msg)

fun warn(log: Logger, msg: String) = log.warn(msg)

fun failure(log: Logger, e: Throwable) = log.error(e.message, e)

@JvmName("failureOf")
fun Logger.failure(e: Throwable) = failure(this, e)
