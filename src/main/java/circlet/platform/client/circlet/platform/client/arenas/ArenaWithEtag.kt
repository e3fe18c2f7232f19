/*
 * Keeps a client arena records cache in step with the server once the cache's etag is known.
 * Update responses are compared with the cache etag, stored, have the etag fields advanced, and
 * are persisted. A TooManyUpdates signal turns every Actual server record into Outdated at the old
 * etag and reloads those records. Restored data seeds the cache directly, and resolved records are
 * split into outdated and actual by etag before being stored.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.client.ArenaManager
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ArenaRestoredData
import circlet.platform.client.arenas.ClientArenaRecordsCache
import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.EtagUnknown
import circlet.platform.client.arenas.Record
import circlet.platform.client.arenas.ServerRecord

internal class ArenaWithEtag(private val arenaManager: ArenaManager) : ClientArenaState {
    override suspend fun applyUpdateResponse(cache: ClientArenaRecordsCache, response: ArenaUpdateResponse): Collection<ARecord> {
        // Each update path here assumes the cache already has a known etag.
        require(cache.etag != EtagUnknown)

        val internalUpdate: () -> Unit
        val reset = response.reset
        var collection: Collection<ResolvedRecord> = response.records
        val actualEtag = response.actualEtag
        if (reset && cache.etag < actualEtag) {
            internalUpdate = {
                cache.etag = actualEtag
                cache.etagFullyLoaded = actualEtag
                cache.fullyLoaded = true
            }
        } else if (reset && cache.etag >= actualEtag) {
            // On a reset that is not newer than the cache, incoming records for ids the cache
            // already holds as Actual are dropped, so the reset snapshot does not replace them.
            val actualKeys = cache.records.filter { it.value.server is ServerRecord.Actual }.keys
            collection = collection.filter { actualKeys.contains(it.record.id) == false }
            internalUpdate = {
                cache.etag = actualEtag
                cache.etagFullyLoaded = actualEtag
                cache.fullyLoaded = true
            }
        } else if (cache.etag >= actualEtag) {
            // A non-reset response at or behind the cache etag is already applied, so nothing
            // changes and nothing is returned.
            return emptyList()
        } else {
            internalUpdate = {
                cache.etag = actualEtag
                if (cache.fullyLoaded) {
                    cache.etagFullyLoaded = actualEtag
                }
                if (cache.hasAllUpdatesFromEtag == null) {
                    cache.hasAllUpdatesFromEtag = actualEtag
                }
            }
        }

        cache.putResolved(collection)
        internalUpdate()
        cache.persistRecords(collection)
        // Returns the cache's merged view for each id, falling back to the incoming record when
        // the cache has no entry.
        return collection.map { cache.records[it.record.id]?.getRecord(false) ?: it.record }
    }

    override suspend fun updateEtag(cache: ClientArenaRecordsCache, serverEtag: Etag, callback: (() -> Unit)?) {
        require(cache.etag <= serverEtag) {
            "[${cache.arenaId}]: client etag '${cache.etag}' can not be greater than server etag '$serverEtag' from TooManyUpdates\n$cache"
        }
        require(cache.fullyLoaded == false) {
            "[${cache.arenaId}]: loadedFully arena can not get TooManyUpdates"
        }
        // Equal etags mean nothing was missed, but the callback still runs so callers waiting on
        // it carry on.
        if (cache.etag == serverEtag) {
            if (logger.isTraceEnabled()) {
                logger.trace("Skip already applied update(TooManyUpdates)")
            }
            callback?.invoke()
            return
        }

        // Captured before cache.etag is raised, so each Outdated record remembers the etag it was
        // valid at.
        val clientEtag = cache.etag
        cache.records
            .filterValues { it.server is ServerRecord.Actual }
            .forEach {
                val server = it.value.server!!
                cache.records[it.key] = Record(
                    it.value.optimistic,
                    ServerRecord.Outdated(server.record, server.isDeleted, server.failureReason, clientEtag)
                )
            }
        if (logger.isDebugEnabled()) {
            val outdatedRecords = cache.collectOutdated()
            logger.debug("Reloading ${outdatedRecords.size} outdated refs in ${cache.arenaId}")
        }
        cache.etag = serverEtag
        // With this null, resolveRecords treats every record older than the current etag as
        // outdated until an incremental update sets it again.
        cache.hasAllUpdatesFromEtag = null
        reload(arenaManager, cache.arenaId, cache.collectOutdated(), "invalidateAndReload", callback)
    }

    override fun restore(cache: ClientArenaRecordsCache, preloadedArena: ArenaRestoredData) {
        require(preloadedArena.etag != EtagUnknown)

        cache.etag = preloadedArena.etag
        cache.etagFullyLoaded = preloadedArena.etagFullyLoaded
        cache.records.putAll(
            preloadedArena.records.mapValues {
                // Restored records start with no optimistic value and an Actual server state.
                Record(null, ServerRecord.Actual(it.value.record, it.value.isCompleted, it.value.failureReason))
            }
        )
    }

    override suspend fun resolveRecords(cache: ClientArenaRecordsCache, records: Collection<ResolvedRecord>): Collection<ARecord> {
        require(cache.etag != EtagUnknown)

        val hasAllUpdatesFromEtag = cache.hasAllUpdatesFromEtag
        val myEtag = cache.etag
        // Example: cache etag 10 and hasAllUpdatesFromEtag 7. A record at etag 5 is outdated. A
        // record at etag 8 whose id is not cached is actual, because updates since 7 would have
        // included it. A record at etag 10 is always actual.
        val (outdated, actual) = records.partition { r ->
            myEtag > r.etag && (hasAllUpdatesFromEtag == null || r.etag < hasAllUpdatesFromEtag || cache.records.containsKey(r.record.id))
        }
        val r = mutableListOf<ARecord>()
        r.addAll(cache.updateOutdatedRecords(outdated))
        r.addAll(putActualResolvedRecords(cache, actual))
        return r
    }

    private suspend fun putActualResolvedRecords(cache: ClientArenaRecordsCache, records: List<ResolvedRecord>): List<ARecord> {
        val actualRecords = ArrayList<ResolvedRecord>()
        for (resolvedRecord in records) {
            val record = resolvedRecord.record
            val existingRecord = cache.records[record.id]
            // Ids already Actual in the cache are skipped, so only missing or non-Actual entries
            // are stored, persisted and returned.
            if (existingRecord?.server is ServerRecord.Actual) {
                continue
            }
            actualRecords.add(resolvedRecord)
        }

        cache.putResolved(actualRecords)
        cache.persistRecords(actualRecords)

        return actualRecords.map { it.record }
    }
}
