/*
 * Provides shared record access for client arenas on top of a records cache and subscriptions that
 * subclasses supply. Reads look up recordsCache.records by ref id, and getRecord picks the
 * optimistic or non-optimistic view. Writes of resolved records go through the subclass's
 * addResolvedRecords and are then published to subscribers with an update kind.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.client.ArenaDebugInfo
import circlet.platform.client.ClientArena
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.UpdateKind
import circlet.platform.client.arenas.ClientArenaRecordsCache
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.awaitMatching

abstract class BaseClientArena(val tag: String?, override val lifetime: Lifetime) : ClientArena, Lifetimed {
    internal abstract val recordsCache: ClientArenaRecordsCache
    internal abstract val subscriptions: ClientArenaSubscriptions
    internal abstract val isSkippedInFullResolve: Boolean

    abstract fun getDebugInfo(): ArenaDebugInfo

    abstract suspend fun addResolvedRecords(records: List<ResolvedRecord>): Collection<ARecord>

    /**
     * Only records for which the non-optimistic getRecord returns a value are listed; entries that
     * yield null are dropped.
     */
    override fun recordList(): ArrayList<ARecord> = recordsCache.records.values.mapNotNullTo(ArrayList()) {
        it.getRecord<ARecord>(false)
    }

    override fun recordSequence(): Sequence<ARecord> {
        return recordList().asSequence()
    }

    // Keeps the refs whose records have no server version yet.
    fun filterMissingRefs(refs: List<Ref<*>>): ArrayList<Ref<*>> =
        refs
            .filterTo(ArrayList()) { ref -> recordsCache.records[ref.id]?.server == null }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ARecord> findRecord(ref: Ref<T>, optimistic: Boolean): T? {
        return recordsCache.records[ref.id]?.getRecord<T>(optimistic)
    }

    override suspend fun awaitLoaded() {
        // Returns at once when no update is running; otherwise waits, within the arena's lifetime,
        // until isUpdating reports false.
        if (isUpdating.value) isUpdating.awaitMatching(lifetime, null) { !it }
    }

    override fun putRecord(record: ARecord) = applyBatch(listOf(record))
    override fun updates() = subscriptions.updates

    override fun batchUpdates() = subscriptions.batchUpdates

    internal suspend fun addResolvedRecordsAndNotify(list: List<ResolvedRecord>, updateKind: UpdateKind) {
        // Subscribers are notified only after addResolvedRecords finishes, and they receive the
        // collection it returns.
        subscriptions.publish(addResolvedRecords(list), updateKind)
    }

}
