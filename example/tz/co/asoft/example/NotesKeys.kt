/*
 * Single-key source: load returns the key only when the requested key id equals its uid, and null
 * otherwise.
 */
package tz.co.asoft.example

import tz.co.asoft.KeySource
import tz.co.asoft.SecurityKey

/**
 * The example's one HS256 key.
 */
object NotesKeys : KeySource<SecurityKey> {
    val key = SecurityKey("notes-key", "notes-secret")

    override suspend fun load(kid: String) = key.takeIf { it.uid == kid }
    override suspend fun all() = listOf(key)
}
