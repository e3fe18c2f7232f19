package circlet.platform.client.arenas

import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.client.ArenasCache
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.UpdateKind
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena

/**
 * The refs whose records none of the cached arenas holds yet; [tag] names the lookup of each arena.
 */
internal suspend fun findUnresolvedRefs(arenas: ArenasCache, refs: Collection<Ref<*>>, tag: String): List<Ref<*>> =
    refs.groupBy { it.arenaId }.flatMap { (arenaId, arenaRefs) ->
        arenas.lookupArena(arenaId, tag, false).filterMissingRefs(arenaRefs)
    }

/**
 * Adds the resolved records of each arena, tombstones of failed ones included, and publishes them
 * to the arena's subscribers with [kind].
 */
internal suspend fun Map<BaseClientArena, List<OptionalRecord<*>>>.notifyModified(kind: UpdateKind) {
    forEach { (arena, records) ->
        arena.addResolvedRecordsAndNotify(records.mapNotNull { it.getValueOrNull(false) as? ResolvedRecord }, kind)
    }
}
