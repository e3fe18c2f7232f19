/*
 * Keeps tombstone records for an arena in a ClientArenaRecordsCache, seeded once from restored
 * data and then grown only through addResolvedRecords, which also persists what it adds. The
 * constructor checks the ID suffix and the restored etag before anything is stored. Batches and
 * attach calls are ignored, the etag is always EtagUnknown, and the loading and connection flags
 * are fixed values.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.client.ArenaDebugInfo
import circlet.platform.client.ArenaPersistence
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ArenaRestoredData
import circlet.platform.client.arenas.ClientArenaRecordsCache
import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.EtagUnknown
import circlet.platform.client.arenas.Record
import circlet.platform.client.arenas.ServerRecord
import circlet.platform.client.records
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.immutable

/**
 * Arena that only keeps tombstone records; its id has to end with __TS__.
 */
class TombstoneArena(override val arenaId: String, override val arena: Arena<*>?, persistence: ArenaPersistence?, data: ArenaRestoredData?, lifetime: Lifetime, tag: String?) :
    BaseClientArena(tag, lifetime) {
    override val recordsCache = ClientArenaRecordsCache(arenaId, persistence, null)
    override val subscriptions: ClientArenaSubscriptions = ClientArenaSubscriptions()

    init {
        // Rejects IDs without the suffix: "users" throws, while "users__TS__" passes.
        if (!arenaId.endsWith("__TS__")) {
            throw IllegalArgumentException("Tombstone arena should have ID ended with __TS__: arena ID = '$arenaId'")
        }

        if (data != null) {
            // Restored data must match the etag getter, which always reports EtagUnknown; any
            // known etag aborts construction.
            if (data.etag != EtagUnknown) {
                throw IllegalArgumentException("Tombstone arena should have unknown etag: etag = ${data.etag}")
            }
            // Each restored entry is wrapped as an actual server record that keeps its completion
            // flag and failure reason, so restored tombstones look the same as ones added later.
            val map = data.records
                .mapValues { (_, rec) ->
                    Record(null, ServerRecord.Actual(rec.record, rec.isCompleted, rec.failureReason))
                }
            recordsCache.records.putAll(map)
        }
    }

    /**
     * These flags never change, so the arena always reports itself loaded and initialized and
     * never updating.
     */
    val isLoading = immutable(false)
    val isConnected = immutable(true)
    val isActive = immutable(true)
    override val isLoaded: Property<Boolean>
        get() = isConnected
    override val isUpdating: Property<Boolean>
        get() = isLoading
    override val isInitialized: Property<Boolean>
        get() = isActive

    override suspend fun addResolvedRecords(records: List<ResolvedRecord>): Collection<ARecord> {
        // Despite its name, this keeps only records whose IDs are not cached yet, so a tombstone
        // that is already stored is never replaced or persisted again.
        val contains = records.filter {
            !recordsCache.records.keys.contains(it.record.id)
        }

        if (contains.isNotEmpty()) {
            val map = contains.associate { it.record.id to Record(null, ServerRecord.Actual(it.record, it.isCompleted, it.failureReason)) }
            recordsCache.records.putAll(map)
            recordsCache.persistRecords(contains)
        }

        // Returns only the newly added records, which is an empty list when every ID was already
        // present.
        return contains.map { it.record }
    }

    override fun applyBatch(records: List<ARecord>) {
        // we don't process batches
    }

    override val isSkippedInFullResolve: Boolean
        get() = false

    override val etag: Etag
        get() = EtagUnknown

    override fun getDebugInfo(): ArenaDebugInfo {
        val recordsCount = recordsCache.countNotArchived()
        // The type name comes from the first record returned, or "<empty>" when there are none.
        val recordType = records<ARecord>(true).firstOrNull()?.let { it::class.simpleName } ?: "<empty>"
        return ArenaDebugInfo(arenaId, recordsCount, tag, isConnected.value, recordType, ArenaDebugInfo.ArenaStatus.TOMBSTONE)
    }

    override fun attachRecords(records: List<ARecord>) {
        // noop
    }
}
