/*
 * Builds the view model for one sprint on a board. load() resolves the sprint's swimlane arena,
 * observes its swimlane records and diffs them against the current SwimlaneVm list, giving each
 * added swimlane its own nested lifetime and terminating that lifetime when the swimlane is
 * removed. The resulting swimlanesProperty feeds the derived properties: allIssues gathers each
 * swimlane's loaded issues, filteredIssuesByExpression runs a server search that combines the
 * board filter with this sprint, and filteredIssues picks either that result or the swimlanes'
 * client-side filter output depending on useLoadedIssues. Within this class only load() assigns
 * swimlanesProperty, so before load() runs the property stays null.
 */
package circlet.planning.board

import circlet.client.api.search.AnyOfFilter
import circlet.client.api.search.BoardSprintFilterValue
import circlet.client.api.search.BoardSprintIn
import circlet.client.api.search.IssueFieldFilter
import circlet.client.api.search.IssueSearchExpression
import circlet.client.api.search.IssueSystemFieldEnum
import circlet.planning.BoardRecord
import circlet.planning.IssuesSorting
import circlet.planning.SprintRecord
import circlet.planning.SwimlaneArena
import circlet.planning.SwimlaneRecord
import circlet.planning.api.impl.createBoards
import circlet.planning.api.impl.toIssues
import circlet.planning.board.swimlane.SwimlaneVm
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.api.makeRecordId
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.platform.client.refProperty
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.coroutines.extra.onTerminate
import libraries.klogging.KLogging
import runtime.batch.LARGE_BATCH
import runtime.dispatchContext
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitMatching
import runtime.reactive.combineAll
import runtime.reactive.derived
import runtime.reactive.derivedLoading
import runtime.reactive.loadPair
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

class SprintVm(
    lifetime: LifetimeSource,
    private val boardRef: Ref<BoardRecord>,
    private val sprintRef: Ref<SprintRecord>,
    private val client: KCircletClient,
    private val services: BoardsServices,
    private val loadArenaHistory: Boolean,
    private val boardFilterExpression: Property<IssueSearchExpression>?,
    private val useLoadedIssues: Boolean
) : Lifetimed {

    companion object : KLogging()

    override val lifetime: Lifetime = lifetime

    /**
     * Makes load() subscribe at most once per instance; nothing resets it.
     */
    var started = false
    val sprint = sprintRef.refProperty()

    /**
     * Keyed by swimlane id. Each entry owns the lifetime given to that swimlane's SwimlaneVm, so a
     * removed swimlane can be terminated on its own.
     */
    private val swimlaneLifetimes = mutableMapOf<String, LifetimeSource>()
    val swimlanesProperty = PropertyImpl<List<SwimlaneVm>?>(null)
    /**
     * Extra ids that are unioned with the search results in filteredIssuesLoading. This class only
     * ever clears it, whenever the board filter expression changes.
     */
    private val matchingIssueIds = PropertyImpl<Set<String>>(emptySet())
    private val swimlanesSource = swimlanesProperty

    /**
     * Null while the list is null or when no swimlane is scheduled.
     */
    val defaultSwimlane = map(swimlanesSource) { swimlanes -> swimlanes?.firstOrNull { it.swimlane.value.scheduled } }

    init {
        launchWithLifetime(lifetime, dispatchContext) {
            val startMark = UserTiming.startMark("boards::swimlanes:${sprintRef.id}")
            try {
                // Waits up to 20000 ms for a non-empty swimlane list. The finally block reports
                // the timing mark however the wait ends.
                swimlanesSource.awaitMatching(lifetime, 20000L) { it?.isNotEmpty() == true }
            } finally {
                UserTiming.reportWithoutData(startMark)
            }
        }

        boardFilterExpression?.source?.observe({
            matchingIssueIds.value = emptySet()
        }, lifetime)
    }

    private val loading = PropertyImpl<Boolean>(false)

    /**
     * Re-subscribes each time the swimlane list is replaced. A swimlane whose issues are not yet
     * Loaded contributes nothing, so the list can be partial. For example, two swimlanes with 3
     * and 2 loaded issues give 5 entries, in swimlane order.
     */
    val allIssues = flatMap(swimlanesSource) { swimlanes ->
        map(combineAll(swimlanes?.map { it.issueCFVms.lastLoaded } ?: emptyList())) { loadingIssuesOfSwimlanes ->
            loadingIssuesOfSwimlanes.flatMap { (it as? LoadingValue.Loaded<List<IssueCFVm>>)?.value ?: emptyList() }
        }
    }

    /**
     * The LinkedHashSet keeps first-seen order and drops duplicate ids.
     */
    val allIssueIds = map(allIssues) { it.mapTo(LinkedHashSet()) { vm -> vm.issue.id } }

    /**
     * Always an And node. Without a board filter it holds only the sprint field filter; with one,
     * the board filter comes first.
     */
    val expressionWithBoardFilter = derived(false) {
        IssueSearchExpression.And(
            listOfNotNull(
                if (boardFilterExpression != null) read(boardFilterExpression) else null,
                IssueSearchExpression.FieldFilter(
                    IssueFieldFilter.BySystemField(
                        IssueSystemFieldEnum.BOARD,
                        AnyOfFilter(listOf(BoardSprintFilterValue(BoardSprintIn.Sprint(sprintRef.id))))
                    )
                )
            )
        )
    }

    private var filteredIssueIds = emptySet<String>()
    val filteredIssuesByExpression =
        loadPair(expressionWithBoardFilter, allIssues, CoroutineStart.DEFAULT) { boardExpression, issues ->
            if (!useLoadedIssues) return@loadPair emptySet<String>()
            // The search runs only when no loaded issue has moveEnabled. Otherwise the previous
            // filteredIssueIds is returned as it is, which stays the empty set until a search has
            // completed.
            if (issues.none { it.moveEnabled }) {
                val toIssues = client.apiService.toIssues()
                val searchIssuesByExpression =
                    toIssues.searchIssuesByExpression(
                        query = boardExpression,
                        grouping = null,
                        order = IssuesSorting.UPDATED,
                        batchInfo = LARGE_BATCH,
                        mutateInplace = false
                    )
                // Only the ids of the items in the single LARGE_BATCH page are kept, in the order
                // the search returned them.
                filteredIssueIds = searchIssuesByExpression.items.mapTo(LinkedHashSet()) { it.id }
            }
            filteredIssueIds
        }

    val filteredIssuesLoading =
        derivedLoading {
            // Server-matched ids plus matchingIssueIds.
            val filteredIds =
                readLoadedValue(filteredIssuesByExpression) + read(matchingIssueIds)
            // The result follows allIssues order, not the order of the search.
            read(allIssues).filter { it.issue.id in filteredIds }
        }

    val clientFilteredIssues = flatMap(swimlanesSource) { swimlanes ->
        map(combineAll(swimlanes?.map { it.issueFilter.loadingValues } ?: emptyList())) { loadingIssuesOfSwimlanes ->
            loadingIssuesOfSwimlanes.flatMap { (it as? LoadingValue.Loaded<List<IssueCFVm>>)?.value ?: emptyList() }
        }
    }

    /**
     * Falls back to an empty list while the server-filtered result is not Loaded.
     */
    val filteredIssues = derived(false) {
        if (useLoadedIssues) {
            (read(filteredIssuesLoading.lastLoaded) as? LoadingValue.Loaded<List<IssueCFVm>>)?.value ?: emptyList()
        } else {
            read(clientFilteredIssues)
        }
    }

    /**
     * Uses this VM's lifetime and is passed to every SwimlaneVm created in load().
     */
    val filterVm = services.sprintFilterVmFactory.create(lifetime, loadArenaHistory)

    fun findDefaultSwimlane(): SwimlaneVm? {
        // Unlike defaultSwimlane, this picks an unscheduled swimlane that has no colour.
        return swimlanesProperty.value?.find { !it.swimlane.value.scheduled && it.swimlane.value.color == null }
    }

    fun load() {
        if (started) return
        started = true

        // After the lifetime terminates, loading is set to true.
        lifetime.onTerminate { loading.value = true }

        launchWithLifetime(lifetime, dispatchContext) {
            val startMark = UserTiming.startMark("boards::SprintVm")
            val swimlaneArenaId = makeRecordId(SwimlaneArena, sprintRef.id)
            // The arena id is derived from the sprint id, so each sprint has its own swimlane
            // arena. With loadArenaHistory set, the code waits for the arena to finish loading
            // before subscribing.
            val swimlaneArena = client.arenaManager.resolveArena(swimlaneArenaId, "SprintVm", true)
            if (loadArenaHistory) {
                swimlaneArena.awaitLoaded()
            }

            val swimlanes = swimlaneArena.recordsLive<SwimlaneRecord>(lifetime, false)
            swimlanes.observe({ updatedSwimlanes ->
                logger.info {
                    val sprintId = sprintRef.id
                    val boardId = boardRef.id
                    val swimlanesDescription =
                        "${updatedSwimlanes.size} ${
                            updatedSwimlanes.joinToString(", ") {
                                "[${it.color ?: ""}]"
                            }
                        }"
                    "[SprintVm] swimlanes sprintId=$sprintId boardId=$boardId arenaId=$swimlaneArenaId $swimlanesDescription"
                }
                // Edits a copy so the property is replaced in a single assignment at the end,
                // giving observers one change per update.
                val oldSwimlaneVms = swimlanesProperty.value ?: emptyList()
                val newSwimlaneVms = oldSwimlaneVms.toMutableList()
                // Records and SwimlaneVms are matched by id. Added records get a new SwimlaneVm,
                // and removed VMs are dropped together with their lifetimes.
                diffLists(updatedSwimlanes, oldSwimlaneVms, SwimlaneRecord::id, SwimlaneVm::swimlaneId, { added ->
                    added.forEach { swimlane ->
                        val swimlaneLifetime = lifetime.makeAsyncNestedOrTerminated()
                        swimlaneLifetimes[swimlane.id] = swimlaneLifetime
                        newSwimlaneVms += SwimlaneVm(
                            swimlaneLifetime,
                            Ref(swimlane.id, swimlane.arenaId, client.arenaManager),
                            client,
                            services.boardModificationSender,
                            filterVm,
                            loadArenaHistory
                        )
                    }
                }, { removed ->
                    removed.forEach { swimlanevm ->
                        newSwimlaneVms.remove(swimlanevm)
                        // Removing the map entry as well as terminating the lifetime keeps
                        // swimlaneLifetimes in step with the VM list.
                        val swimlaneLifetime = swimlaneLifetimes.remove(swimlanevm.swimlaneId)
                        swimlaneLifetime?.terminate()
                    }
                })
                // The load timing is reported only on the first change from an empty list to a
                // non-empty one.
                if (oldSwimlaneVms.isEmpty() && newSwimlaneVms.isNotEmpty()) {
                    UserTiming.reportWithoutData(startMark)
                }
                logger.info {
                    "[SprintVm] swimlanes sprintId=${sprintRef.id}. newSwimlanes=${newSwimlaneVms.joinToString(", ") { "[${it.swimlaneId}-${it.swimlane.value.color}-${it.swimlane.value.scheduled}" }}"
                }
                swimlanesProperty.value = newSwimlaneVms
            }, lifetime)
        }
    }

    /**
     * Deletes the board record whose id is the selected swimlane's id. Does nothing when
     * findDefaultSwimlane returns null.
     */
    suspend fun removeSwimlane() {
        findDefaultSwimlane()?.let {
            client.apiService.createBoards().deleteBoard(it.swimlaneId)
        }
    }

    /**
     * Does nothing when there is no unscheduled swimlane without a colour.
     */
    suspend fun updateSwimlane() {
        findDefaultSwimlane()?.let {
            client.apiService.createBoards().getBoardById(it.swimlaneId)
        }
    }
}
