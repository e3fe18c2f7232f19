/*
 * Helpers that move resolved records into client arenas. filterToResolve picks out refs their
 * arena lacks, and extractResolved keeps only entries that have a value. addRecords stores records
 * per arena, and fireEvents then publishes the stored records to each arena's subscribers.
 * applyChanges chains grouping by arena id, storing and publishing, so subscribers hear nothing
 * until every arena in the map has been updated.
 */
@file:JvmName("ResolverKt")

package circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.client.ArenaManager
import circlet.platform.client.ArenasCache
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.UpdateKind
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena
import libraries.klogging.KLoggers


internal suspend fun ArenasCache.filterToResolve(
    refs: Iterable<Ref<*>>,
    trigger: String
): List<Ref<*>> {
    // Refs are grouped by arena id so each arena is looked up once, without full loading, and
    // asked which refs it is missing. For refs a1, b1, a2 this makes two lookups, and the output
    // keeps group order: a1 and a2 before b1.
    val toLoad = refs
        .groupBy { it.arenaId }
        .mapValues { la ->
            lookupArena(la.key, "filter:$trigger", loadFully = false).filterMissingRefs(la.value)
        }
        .values.flatten()
    return toLoad
}

internal fun List<OptionalRecord<ResolvedRecord>>.extractResolved(): ArrayList<ResolvedRecord> {
    val resolvedList = ArrayList<ResolvedRecord>()
    for (record in this) {
        // Entries for which getValueOrNull(false) returns null are dropped.
        val result = record.getValueOrNull(false)
        if (result != null) {
            resolvedList.add(result)
        }
    }
    return resolvedList
}

internal suspend fun Map<BaseClientArena, List<OptionalRecord<ResolvedRecord>>>.addRecords(): Map<BaseClientArena, Collection<ARecord>> {
    val result = LinkedHashMap<BaseClientArena, Collection<ARecord>>(size)
    for ((arena, recs) in this) {
        val resolved = recs.extractResolved()
        // The result map holds what addResolvedRecords returns, not the input list, so published
        // events carry that collection.
        val records = arena.addResolvedRecords(resolved)
        result[arena] = records
    }
    return result
}

internal suspend fun Map<BaseClientArena, List<OptionalRecord<ResolvedRecord>>>.addRecordsAndFireEvents(updateKind: UpdateKind) {
    val records = addRecords()
    records.fireEvents(updateKind)
}

internal fun Map<BaseClientArena, Collection<ARecord>>.fireEvents(kind: UpdateKind) {
    for ((arena, records) in this) {
        arena.subscriptions.publish(records, kind)
    }
}

/**
 * Stores resolved records, keyed by path, in their arenas and then notifies each arena's subscribers.
 */
internal suspend fun ArenaManager.applyChanges(records: Map<String, OptionalRecord<ResolvedRecord>>, kind: UpdateKind) {
    records.values.groupBy { it.arenaId }.mapKeys { cache.getArena(it.key) }.addRecordsAndFireEvents(kind)
}
