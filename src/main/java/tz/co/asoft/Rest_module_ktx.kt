/*
 * Reads a Ktor request body as text and decodes it with eJson as a JSON array, of strings or of a
 * caller-given serializer's type. The plain functions delegate to the extensions, and JvmName
 * gives them distinct names for callers outside Kotlin.
 */
package tz.co.asoft

import io.ktor.application.ApplicationCall
import io.ktor.request.receiveText
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

suspend fun ApplicationCall.getIdsFromBody(): List<String> =
        eJson.decodeFromString(ListSerializer(String.serializer()), receiveText())

/**
 * A body that is not a JSON array, or whose items don't match the serializer, makes
 * decodeFromString throw.
 */
suspend fun <T> ApplicationCall.getEntitiesFromBody(serializer: KSerializer<T>): List<T> =
        eJson.decodeFromString(ListSerializer(serializer), receiveText())

@JvmName("idsFromBody")
suspend fun getIdsFromBody(call: ApplicationCall) = call.getIdsFromBody()

@JvmName("entitiesFromBody")
suspend fun <T> getEntitiesFromBody(call: ApplicationCall, serializer: KSerializer<T>) = call.getEntitiesFromBody(serializer)
