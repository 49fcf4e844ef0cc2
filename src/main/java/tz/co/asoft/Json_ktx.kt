/*
 * The library's default Json instance, shared for encoding response envelopes.
 */
package tz.co.asoft

import kotlinx.serialization.json.Json

val eJson = Json
