/*
 * Suspends until the given Deferred completes and returns its value.
 */
package tz.co.asoft

import kotlinx.coroutines.Deferred

suspend fun <T> await(deferred: Deferred<T>) = deferred.await()
