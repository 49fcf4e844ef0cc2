/*
 * Keeps notes in a concurrent map keyed by uid and answers every call with an already completed
 * Deferred. Edit upserts the same way create does, and delete only flips the stored copy's deleted
 * flag.
 */
package tz.co.asoft.example

import kotlinx.coroutines.CompletableDeferred
import tz.co.asoft.IRestController
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the notes in memory.
 */
class NotesController : IRestController<Note> {
    private val notes = ConcurrentHashMap<String, Note>()

    override fun create(list: List<Note>) = CompletableDeferred(list.onEach { notes[it.uid] = it })
    override fun edit(list: List<Note>) = create(list)
    /**
     * Unknown uids are dropped from the result, and the stored note is marked rather than the one
     * that was sent.
     */
    override fun delete(list: List<Note>) =
        CompletableDeferred(list.mapNotNull { notes[it.uid]?.copy(deleted = true) }.onEach { notes[it.uid] = it })
    override fun all() = CompletableDeferred(notes.values.filter { !it.deleted })
    override fun allDeleted() = CompletableDeferred(notes.values.filter { it.deleted })
    override fun load(ids: List<String>) = CompletableDeferred(ids.mapNotNull { notes[it] })
    override fun load(id: String) = CompletableDeferred(notes[id])
}
