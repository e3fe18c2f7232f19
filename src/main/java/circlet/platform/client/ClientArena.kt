/*
 * Contract for a client-side copy of one arena: finding records by ref, listing them, adding one
 * or a batch, and observing single and batch updates along with initialized, updating and loaded
 * state.
 */
package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.api.Ref
import circlet.platform.client.arenas.Etag
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.map

interface ClientArena {
    fun <T : ARecord> findRecord(ref: Ref<T>, loadMissing: Boolean): T?

    fun attachRecords(records: List<ARecord>)

    fun recordSequence(): Sequence<ARecord>

    fun recordList(): ArrayList<ARecord>

    val etag: Etag

    val arena: Arena<*>?

    val isInitialized: Property<Boolean>
    val isUpdating: Property<Boolean>
    val isLoaded: Property<Boolean>

    val arenaId: String

    fun updates(): Source<ARecord>

    fun batchUpdates(): Source<BatchArenaUpdate>

    suspend fun awaitLoaded()

    fun putRecord(record: ARecord)

    fun applyBatch(records: List<ARecord>)

    /**
     * Derived from batchUpdates, dropping each update's kind and keeping only its records.
     */
    val batchedUpdatedRecords: Source<Iterable<ARecord>>
        get() = batchUpdates().map { it.records }
}
