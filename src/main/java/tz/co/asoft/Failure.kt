/*
 * Serializable error body: a message, a type and up to two cause messages.
 */
package tz.co.asoft

import kotlinx.serialization.Serializable

@Serializable
data class Failure(val message: String, val type: String, val causeMessage: String?, val causeCauseMessage: String?)
