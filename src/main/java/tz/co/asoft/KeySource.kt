/*
 * Async store of key entries of type K, looked up by id.
 */
package tz.co.asoft

interface KeySource<K : KeyInfo> {
    suspend fun load(kid: String): K?
    suspend fun all(): List<K>
}
