/*
 * Fetches records for refs from a ResolveRefsService and follows the refs carried by each fetched
 * record until no new ones remain. resolve filters refs through the arenas cache and the ignore
 * set, and resolveRecordsFromServer loads one batch, records stats and recurses with the nested
 * refs. The records map and ignoredIds are shared across the whole recursion and across calls, so
 * one Resolver accumulates results. resolved and recordsByArena read that accumulated map
 * afterwards.
 */
package circlet.platform.client.arenas

import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.ResolveSequence
import circlet.platform.api.recordPath
import circlet.platform.client.ArenasCache
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena
import circlet.platform.client.circlet.platform.client.arenas.ResolveRefsService
import runtime.instance
import kotlin.coroutines.coroutineContext

internal class Resolver(
    private val arenas: ArenasCache,
    private val service: ResolveRefsService,
    ignoredIds: Collection<String>?
) {
    private val records = linkedMapOf<String, OptionalRecord<ResolvedRecord>>()
    /**
     * Seeded with the caller's ids so those refs are never requested, then grown with each
     * resolved record's path so later rounds skip it.
     */
    private val ignoredIds = if (ignoredIds != null) LinkedHashSet(ignoredIds) else linkedSetOf()

    fun resolved(): Map<String, OptionalRecord<ResolvedRecord>> = records

    fun recordsByArena(): Map<BaseClientArena, List<OptionalRecord<ResolvedRecord>>> =
        records.entries.groupBy({ it.value.arenaId }, { it.value }).mapKeys { v -> arenas.getArena(v.key) }

    private suspend fun resolveRecordsFromServer(
        refs: List<Ref<*>>,
        actual: Boolean,
        trigger: String?
    ) {
        val start = instance.currentTimeMillis()
        val loadedRecords = service.resolve(refs.toList(), actual)
        val recs = loadedRecords.extractResolved()

        // Stats are updated only when the coroutine context carries a ResolveStatsContextElement.
        // batchCount grows by the number of refs, not by one.
        coroutineContext[ResolveStatsContextElement]?.stats?.apply {
            requestCount.value += 1
            batchCount.value += refs.size
            pendingRefs.value = (pendingRefs.value + ResolveSequence(
                start,
                instance.currentTimeMillis() - start,
                refs.map { it.fullId() }
            ))
        }

        // Every loaded entry is kept, even one without a value. Only entries with a value feed the
        // ignore set and the nested refs.
        records.putAll(loadedRecords.associateBy { it.path })
        ignoredIds.addAll(recs.map { it.record.recordPath() })

        val subs = recs.flatMap {
            it.refs ?: emptySet()
        }

        // Nested refs are always loaded with actual = false, whatever the top-level call asked
        // for. The recursion stops when filtering leaves nothing to load.
        resolve(subs, actual = false, trigger = trigger ?: "fromServer")
    }

    suspend fun resolve(refs: Collection<Ref<*>>, actual: Boolean, trigger: String) {
        val toLoad = arenas.filterToResolve(refs, trigger)
            .filterNot { it.fullId() in ignoredIds }
        if (toLoad.isEmpty()) {
            return
        }
        resolveRecordsFromServer(toLoad, actual, trigger)
    }
}
