/*
 * Async lookup of signing keys by key id, or of all keys.
 */
package tz.co.asoft

interface KeyFetcher {
    suspend fun load(kid: String): SecurityKey?
    suspend fun all(): List<SecurityKey>
}
