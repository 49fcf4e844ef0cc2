/*
 * Serializable note entity keyed by uid; deleted marks soft-deleted notes.
 */
package tz.co.asoft.example

import kotlinx.serialization.Serializable
import tz.co.asoft.Entity

@Serializable
data class Note(override val uid: String, val text: String, val deleted: Boolean = false) : Entity
