/*
 * Handles an arena the client connects to while its etag is unknown, keeping every server record
 * as ServerRecord.Unknown with its resolved etag. A Connect response clears persistence and splits
 * these records by the server's actual etag. It sets that etag, hands the request an ArenaWithEtag
 * state, and reloads outdated records in the background. Restore and resolveRecords keep filling
 * the cache while the etag stays unknown.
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
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.asyncWithLifetime
import runtime.dispatcher

/**
 * Arena, to which we are connecting, has unknown etag
 */
class ArenaWithUnknownEtag(
    val manager: ArenaManager,
    val lifetime: Lifetime
): ClientArenaState {

    override suspend fun applyUpdateResponse(cache: ClientArenaRecordsCache, response: ArenaUpdateResponse): Collection<ARecord> {
        // Only valid for the first Connect, before the cache has an etag.
        require(cache.etag == EtagUnknown && response.request is ArenaUpdateRequest.Connect)

        // just clear persisted cache
        cache.persistence?.clear()

        val newState = ArenaWithEtag(manager)
        // remember which etag we should be on
        val etag = response.actualEtag
        // split records:
        // between loaded on client before server etag and after server etag
        val unknownRecords = cache.records.values.mapNotNull {
            (it.server as? ServerRecord.Unknown)?.resolved
        }
        // With actual etag 10, a record at etag 7 may be outdated, while ones at 10 or 12 count as
        // current.
        val (possiblyOutdatedResolved, resolved) = unknownRecords.partition { it.etag < etag }

        cache.putResolved(resolved)

        cache.updateOutdatedRecords(possiblyOutdatedResolved)
        cache.etag = etag
        // The request sees the new state only after the cache holds the server etag.
        response.request.onState(newState)

        // and persist all records except possibly outdated
        cache.persistRecords(resolved)

        if (cache.collectOutdated().isNotEmpty()) {
            // reload outdated records in background, without waiting
            asyncWithLifetime(lifetime, dispatcher()) {
                // Outdated records are collected again inside the coroutine, so the reload uses
                // the set current when it runs.
                reload(manager, cache.arenaId, cache.collectOutdated(), "asyncReloadOutdated", null)
            }
        }

        if (response.reset)
            // On reset the same response is replayed through the new etag-aware state.
            return newState.applyUpdateResponse(cache, response)
        else
            return emptyList<ARecord>()
    }

    override suspend fun updateEtag(cache: ClientArenaRecordsCache, etag: Etag, loadingFromPersistence: (() -> Unit)?) {
        // This always throws, because without a known etag there is nothing to compare against.
        error("[${cache.arenaId}]: cache with unknown etag cannot be invalidated")
    }

    override fun restore(cache: ClientArenaRecordsCache, preloadedArena: ArenaRestoredData) {
        require(cache.etag == EtagUnknown && preloadedArena.etag == EtagUnknown)
        cache.records.putAll(preloadedArena.records.mapValues {
            Record(null, ServerRecord.Unknown(it.value))
        })
    }

    override suspend fun resolveRecords(cache: ClientArenaRecordsCache, records: Collection<ResolvedRecord>): Collection<ARecord> {
        require(cache.etag == EtagUnknown)

        var updated = records.filter {
            val id = it.record.id
            val existing = (cache.records[id]?.server as? ServerRecord.Unknown)?.resolved

            // An absent id is accepted, and an existing Unknown record only with a strictly newer
            // etag. Equal etags and non-Unknown entries are dropped.
            val updated = !cache.records.keys.contains(id)
                    || (existing != null && it.etag > existing.etag)
            updated
        }

        cache.records.putAll(updated.associateBy(
                {it.record.id},
                {Record(cache.records[it.record.id]?.optimistic, ServerRecord.Unknown(it))}))
        cache.persistRecords(updated)
        return updated.map { it.record }
    }
}
