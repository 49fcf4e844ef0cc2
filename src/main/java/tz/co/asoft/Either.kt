/*
 * Two-sided result type whose status follows the side, with a JSON envelope builder used for
 * response bodies.
 */
package tz.co.asoft

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Left holds the data of a success, Right the failure.
 */
sealed class Either<out L, out R> {
    class Left<out L>(val value: L) : Either<L, Nothing>()
    class Right<out R>(val value: R) : Either<Nothing, R>()

    /**
     * Any Left counts as Success and any Right as Failure, whatever values they hold.
     */
    val status get() = if (this is Left) ResultStatus.Success else ResultStatus.Failure

    fun left() = if (this is Left) value else null

    fun right() = if (this is Right) value else null

    companion object {
        /**
         * Gives {"status":"Success","data":...} or {"status":"Failure","failure":{...}}.
         */
        fun <T> stringify(serializer: KSerializer<T>, res: Either<T, Failure>) = buildJsonObject {
            put("status", res.status.name)
            // Data is encoded with the caller's serializer and failures with Failure's own, both
            // through the shared default Json.
            when (res) {
                is Left -> put("data", eJson.encodeToJsonElement(serializer, res.value))
                is Right -> put("failure", eJson.encodeToJsonElement(Failure.serializer(), res.value))
            }
        }.toString()
    }
}

typealias Success<T> = Either.Left<T>
