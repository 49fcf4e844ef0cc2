/*
 * Wraps failures as Right results, deriving them from throwables when needed.
 */
package tz.co.asoft

fun Failure.toResult() = Either.Right(this)

fun Throwable.toFailure() =
    Failure(message ?: cause?.message ?: "Unknown Error", this::class.simpleName ?: "Unknown type", cause?.message, cause?.cause?.message)
        .toResult()
