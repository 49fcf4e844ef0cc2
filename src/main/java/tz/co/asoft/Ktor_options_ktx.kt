/*
 * Converts a string-keyed config map into KtorOptions.
 */
package tz.co.asoft

fun Map<String, *>.toKtorOptions(): KtorOptions {
    // A missing "port" key throws NoSuchElementException, and non-numeric text throws
    // NumberFormatException.
    val port: String by this
    return KtorOptions(
        port = port.toInt()
    )
}
