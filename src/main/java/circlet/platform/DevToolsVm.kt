/*
 * Builds the state of a developer tools view from arena debug info, user timing events and arena
 * update events. Each new arena list is matched by id against the previous list to mark new arenas
 * and growth in their order. A merged subscription then filters, sorts and publishes a single
 * DevToolsState for the current mode. Timing and update events are taken from the storage
 * functions once, at construction. Both subscriptions end with the given lifetime.
 */
package circlet.platform

import circlet.platform.client.ArenaDebugInfo
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.merge
import runtime.x.XSearchFieldVMImpl

class DevToolsVm (
    private val lifetime: Lifetime,
    val client: KCircletClient,
    val userTimingEventStorage: () -> List<DevToolUserTimingEvent> = { emptyList() },
    val arenaUpdatesStorage: () -> List<DevToolEvent> = { emptyList() },
) {

    // These snapshots are read by the TIMING and ARENA_UPDATES branches. They are not among the
    // merged sources, so assigning them does not rebuild the state until another source changes.
    val userTimingEvents = Property(userTimingEventStorage.invoke())
    val arenaUpdates = Property(arenaUpdatesStorage.invoke())

    val modeProperty = Property(DevToolsMode.ARENA)
    val modeSource = modeProperty

    val sortingProperty = Property(DevToolsSorting.NAME)
    val sortingSource = sortingProperty

    val searchField = XSearchFieldVMImpl(lifetime, 50, "")
    val onlyLive = Property(false)

    val arenas = Property<List<ArenaDebugInfo>>(client.arenaManager.arenas)

    // Holds the current arenas with their diffs, in the order the arena manager gives them.
    private val items = Property<List<DevToolItemVm>>(emptyList()) // deltaned
    private val filteredItems = Property<List<DevToolItemVm>>(items.value) // deltaned & sorted & searched

    @Suppress("unused")
    val arenasGraphData = Property(client.arenaManager.arenasGraphData)

    private val state = Property(DevToolsState(items = emptyList(), summary= DevToolsStateSummary(text = "", total = 0, count = 0)))
    val stateSource = state

    init {
        // On the first emission there is no previous list, so no arena gets a diff.
        arenas.forEachWithPrevious(lifetime) { old: List<ArenaDebugInfo>?, next: List<ArenaDebugInfo> ->

            val diffs: List<DevToolItemVm>

            if (old == null) {
                diffs = next.map { DevToolItemVm(it, diff = null) }
            } else {
                // Arenas present in old but missing from next simply drop out of the items.
                val oldById = old.associateBy { it.id }

                diffs = next.map { curArena ->
                    val oldArena: ArenaDebugInfo? = oldById[curArena.id]

                    if (oldArena != null) {
                        // Example: an order going from 3 to 7 yields INCREASED with delta 4, while
                        // going from 7 to 3 yields no diff.
                        val delta = curArena.order - oldArena.order
                        // only growth is reported as a diff
                        DevToolItemVm(value = curArena, diff = if (delta > 0) DevToolDiffItem(delta = delta, kind = DevToolDiffKind.INCREASED) else null)
                    } else {
                        // The whole order of an unseen arena counts as its delta, so an order of 5
                        // gives NEW with delta 5.
                        val delta = curArena.order
                        DevToolItemVm(value = curArena, diff = DevToolDiffItem(delta = delta, kind = DevToolDiffKind.NEW))
                    }
                }
            }

            items.value = diffs
        }

        // A change in any of these five sources reruns the whole pipeline. The lambda reads the
        // current values of all sources rather than the emitted one.
        listOf(sortingSource, searchField.debouncedText, items, modeSource, onlyLive).merge().forEach({
            var items = items.value
            val searchQuery = searchField.debouncedText.value
            val search = searchQuery.lowercase()
            // The live and search filters apply only to arenas. filteredItems is recomputed in
            // every mode, though only the ARENA branch uses it.
            if (searchQuery.isNotEmpty() || onlyLive.value) {
                if (onlyLive.value) {
                    items = items.filter { it.value.status == ArenaDebugInfo.ArenaStatus.LIVE }
                }
                if (search.isNotEmpty()) {
                    items = items.filter { matchesSearch(it.value.id, search) || matchesSearch(it.value.description, search) || matchesSearch(it.value.label ?: "", search) }
                }
            }
            items = when (sortingSource.value) {
                DevToolsSorting.NAME -> items.sortedBy { it.value.id.lowercase() }
                DevToolsSorting.HEALTH -> items.sortedByDescending { it.value.order }
                // Arenas without a diff count as 0, so shrunken and unchanged arenas sort together
                // below grown or new ones.
                DevToolsSorting.TREND -> items.sortedByDescending { (it.diff?.delta ?: 0) }
            }
            filteredItems.value = items

            when (modeSource.value) {
                DevToolsMode.ARENA -> {
                    val filtered = this.filteredItems.value
                    state.value = DevToolsState(
                        items = filtered.map { DevToolItemVmBase.Arena(value = it.value, diff = it.diff) },
                        summary = DevToolsStateSummary(
                            text = "",
                            total = this.items.value.size,
                            count = filtered.size
                        )
                    )
                }
                DevToolsMode.TIMING -> {
                    val timingEvents = userTimingEvents.value
                    // Timing mode applies the search but ignores the onlyLive flag.
                    val filteredTimingEvents = if (searchQuery.isNotEmpty()) {
                        timingEvents.filter { matchesSearch(it.event, search) }
                    } else {
                        timingEvents
                    }
                    val limitedTimingEvents = when (sortingSource.value) {
                        DevToolsSorting.NAME -> filteredTimingEvents.sortedBy { it.event }
                        DevToolsSorting.HEALTH -> filteredTimingEvents.sortedByDescending { it.ms }
                        DevToolsSorting.TREND -> filteredTimingEvents.sortedByDescending { it.sinceStarted }
                    }
                    state.value = DevToolsState(
                        items = limitedTimingEvents.map { DevToolItemVmBase.Timing(value = it) },
                        summary = DevToolsStateSummary(text = "", total = userTimingEvents.value.size, count = limitedTimingEvents.size)
                    )
                }
                DevToolsMode.ARENA_UPDATES -> {
                    val events = arenaUpdates.value
                    val filteredEvents = if (searchQuery.isNotEmpty()) {
                        events.filter { matchesSearch(it.id, search) }
                    } else {
                        events
                    }
                    // Events are summed per id. For example, (a,2), (b,1), (a,3) become a=5 and
                    // b=1.
                    val summedEvents: List<DevToolEvent> = filteredEvents
                        .groupBy { it.id }
                        // sum counts
                        .map { (id, events) -> DevToolEvent(id, events.sumOf { it.count }) }
                    val limitedEvents: List<DevToolEvent> = when (sortingSource.value) {
                        DevToolsSorting.NAME -> summedEvents.sortedBy { it.id }
                        DevToolsSorting.HEALTH -> summedEvents.sortedByDescending { it.count }
                        // TREND has no separate measure here, so it sorts the same way as HEALTH.
                        DevToolsSorting.TREND -> summedEvents.sortedByDescending { it.count }
                    }
                    state.value = DevToolsState(
                        items = limitedEvents.map { DevToolItemVmBase.Event(id = it.id, count = it.count) },
                        summary = DevToolsStateSummary(text = "", total = events.distinctBy { it.id }.size, count = limitedEvents.size)
                    )
                }
            }
        }, lifetime)
    }

    // The caller passes the search already lowercased, and data is lowercased here, so matching is
    // case-insensitive.
    private fun matchesSearch(data: String, search: String): Boolean {
        val data = data.lowercase()
        val words = search.split(" ")
        if (words.isEmpty()) {
            return true
        }
        // Every space-separated word must occur somewhere in data, in any order. For example, "ab
        // cd" matches "cd-ab" but not "ab-c".
        return words.all { word -> data.contains(word) }
    }
}
