package circlet.platform.client

import circlet.platform.client.arenas.PreloadedArena
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena

/**
 * The result of this class is not immutable. Be careful when sharing.
 */
internal class ReferencedArenas(arena: PreloadedArena, private val cache: Map<String, BaseClientArena>) {
    /**
     * Arenas found from the start arena; cached arenas are included but not descended into.
     */
    val reachable = mutableSetOf<PreloadedArena>()
    /**
     * Reverse edges: for each referenced arena, the uncached arenas that reference it.
     */
    private val dependents = mutableMapOf<PreloadedArena, MutableList<PreloadedArena>>()
    /**
     * Guards propagation so each arena is marked broken once, which also stops cycles.
     */
    private val propagated = mutableSetOf<PreloadedArena>()

    init {
        collectReachable(arena)
        for (a in reachable) {
            if (!cache.containsKey(a.arenaId)) {
                for (t in a.getRestoredRecordIds()) {
                    // Cached arenas add no edges, so breakage never propagates into them.
                    dependents.getOrPut(t) { mutableListOf() }.add(a)
                }
            }
        }
    }

    /**
     * records for every reachable arena whether it is consistent (does not have dangling refs)
     */
    fun applyResults(globalResults: MutableMap<String, Boolean>) {
        for (a in reachable) {
            // An arena already marked false by an earlier call is re-propagated so its dependents
            // here are marked too.
            if (!a.isValid || globalResults[a.arenaId] == false) {
                propagateBrokenState(a, globalResults)
            }
        }
        // Runs after all propagation, so only arenas never marked broken become true.
        for (a in reachable) {
            if (!globalResults.containsKey(a.arenaId)) {
                globalResults[a.arenaId] = true
            }
        }
    }

    private fun collectReachable(start: PreloadedArena) {
        // collects every arena reachable from start through its references, not descending into cached ones
        if (reachable.add(start) && !cache.containsKey(start.arenaId)) {
            for (t in start.getRestoredRecordIds()) {
                collectReachable(t)
            }
        }
    }

    private fun propagateBrokenState(a: PreloadedArena, globalResults: MutableMap<String, Boolean>) {
        // Second visit returns early; cyclic references would otherwise recurse forever.
        if (!propagated.add(a)) return
        if (globalResults[a.arenaId] == true) {
            // this should never happen, so it's a fatal assertion
            throw IllegalStateException("arena ${a.arenaId} has bad refs, but previously it was considered consistent")
        }
        globalResults[a.arenaId] = false
        // Every arena referencing a broken one is itself broken, transitively.
        for (successor in dependents[a].orEmpty()) {
            propagateBrokenState(successor, globalResults)
        }
    }
}
