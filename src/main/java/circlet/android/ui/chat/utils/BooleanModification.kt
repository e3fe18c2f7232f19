/*
 * Applies boolean changes to records optimistically. The changed record is written into the local
 * arena at once, and a True or False modification is queued for later processing. Subclasses
 * decide how a record is built, updated and resolved. The queue is created asynchronously in init
 * with updateItem and resolveItem as its callbacks. Changes made before the queue exists wait in a
 * buffer.
 */
package circlet.android.ui.chat.utils

import circlet.platform.api.ARecord
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.modifications.ModificationQueue
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime

abstract class BooleanModification<T : ARecord>(
    private val prefix: String,
    private val arena: ClientArena,
    internal val client: KCircletClient,
    private val lifetime: Lifetime,
    private val coroutineContext: CoroutineContext
) {

    /**
     * Stays null until the init coroutine finishes. It is read and written only while holding the
     * lock on pending.
     */
    private var queue: ModificationQueue<Modification>? = null
    /**
     * Also serves as the lock object that guards queue.
     */
    private val pending = mutableListOf<Modification>()

    init {
        // The queue is built asynchronously; modifications applied before it is ready are held and enqueued once it is set
        launchWithLifetime(lifetime, coroutineContext) {
            val created = initModificationQueue(
                prefix,
                client,
                lifetime,
                { value, itemId -> updateItem(itemId, value) },
                ::resolveItem
            )
            // Setting queue and draining the buffer under one lock means applyModification cannot
            // add to pending after the drain. Buffered changes are enqueued in the order they were
            // made.
            synchronized(pending) {
                queue = created
                pending.forEach { created.enqueue(it) }
                pending.clear()
            }
        }
    }

    /**
     * Builds the local record that reflects value and is stored in the arena before any queued
     * update runs.
     */
    abstract fun fetchRecord(itemId: String, value: Boolean, lifetime: Lifetime): T
    abstract suspend fun updateItem(itemId: String, value: Boolean)
    abstract fun resolveItem(itemId: String, lifetime: Lifetime): T

    fun applyModification(itemId: String, value: Boolean) {
        val record = fetchRecord(itemId, value, lifetime)
        arena.putRecord(record)
        // Until the init coroutine has set the queue, the change is held and enqueued once the
        // queue exists.
        val modification: Modification = if (value) Modification.True(itemId) else Modification.False(itemId)
        synchronized(pending) {
            val current = queue
            if (current != null) current.enqueue(modification) else pending.add(modification)
        }
    }
}
