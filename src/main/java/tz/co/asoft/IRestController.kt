/*
 * Asynchronous CRUD contract for one entity type, with a deleted listing and lookups by several
 * ids or by a single nullable one.
 */
package tz.co.asoft

import kotlinx.coroutines.Deferred

interface IRestController<T> {
    fun create(list: List<T>): Deferred<List<T>>
    fun edit(list: List<T>): Deferred<List<T>>
    fun delete(list: List<T>): Deferred<List<T>>
    fun all(): Deferred<List<T>>
    fun allDeleted(): Deferred<List<T>>
    fun load(ids: List<String>): Deferred<List<T>>
    fun load(id: String): Deferred<T?>
}
