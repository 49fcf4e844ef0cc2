/*
 * Result of authorize: either Authorized, or the HTTP status with its failure body.
 */
package tz.co.asoft

sealed class AuthorizationState<out T> {
    object Authorized : AuthorizationState<Nothing>()
    class UnAuthorized(val code: Int, val res: Either<Nothing, Failure>) : AuthorizationState<Nothing>()
}
