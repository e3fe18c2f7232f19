/*
 * A view model for one swimlane of a planning board: it resolves the swimlane's issue arena,
 * exposes the arena's records sorted by position, and builds issue ids and issue view models from
 * them. Data flows from arena to the live records, then through a debounce into issues (sorted)
 * and issueCFVms (built in batches), and from there into issueFilter. Moves requested before the
 * records first load are queued in pendingActions; the init coroutine runs them once records
 * become Loaded, then sets isReady. Each move rewrites positions in the local arena and also sends
 * a ChangePosition modification.
 */
package circlet.planning.board.swimlane

import circlet.planning.BoardModificationSender
import circlet.planning.ClientPlanningModification
import circlet.planning.Issue
import circlet.planning.IssueInSwimlaneArena
import circlet.planning.IssueInSwimlaneRecord
import circlet.planning.IssueOnBoardAnchor
import circlet.planning.PlanningModification
import circlet.planning.SwimlaneRecord
import circlet.planning.board.IssueCFVm
import circlet.planning.board.SprintFilterVm
import circlet.planning.filters.FilteredIssuesVM
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.api.isSelfIdentified
import circlet.platform.api.makeRecordId
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.platform.client.refProperty

import kotlinx.coroutines.CoroutineStart

import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogging

import runtime.checkDispatch
import runtime.defaultDispatcher
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.LoadingPropertyImpl
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitTrueWith
import runtime.reactive.debounceLoading
import runtime.reactive.derivedLoading
import runtime.reactive.flatMapLoading
import runtime.reactive.lastLoadedOrNull
import runtime.reactive.loadValue
import runtime.reactive.mapLoadingWith
import runtime.reactive.property.map
import runtime.reactive.valueOrNull

class SwimlaneVm(
    override val lifetime: LifetimeSource,
    val swimlaneRef: Ref<SwimlaneRecord>,
    val client: KCircletClient,
    val boardModificationSender: BoardModificationSender,
    sprintFilterVm: SprintFilterVm,
    val usesArena: Boolean,
) : Lifetimed {

    companion object : KLogging()

    val swimlaneId: String = swimlaneRef.id
    val swimlane: Property<SwimlaneRecord> = swimlaneRef.refProperty()

    val isReady = PropertyImpl(false)
    /**
     * Holds queued move updaters in request order; both methods that touch it call checkDispatch
     * first.
     */
    private val pendingActions = ArrayList<() -> Unit>()

    /**
     * Queued moves are drained once the arena and its records have loaded, so queued updaters
     * see both values.
     */
    private val arena: LifetimedLoadingPropertyImpl<ClientArena> = loadValue<ClientArena>(CoroutineStart.DEFAULT) {
        UserTiming.measure("boards::swimlaneArena:${swimlaneRef.id}") {
            val arena = client.arenaManager.resolveArena(
                makeRecordId(
                    IssueInSwimlaneArena, swimlaneRef.id
                ), "SwimlaneVm", true
            )
            // When usesArena is false the arena is returned without waiting for its records to
            // load.
            if (usesArena) {
                arena.awaitLoaded()
            }
            arena
        }
    }

    /**
     * Runs the queued updaters in order and clears the queue. It then sets isReady, so every later
     * moveBefore call runs its updater immediately instead of queueing it.
     */
    private fun runPendingActions() {
        checkDispatch()
        for (action in pendingActions) {
            action()
        }
        pendingActions.clear()
        isReady.value = true
    }

    /**
     * Once the arena loads, this switches to the arena's live record list and wraps each emission
     * as Loaded.
     */
    private val records: LifetimedLoadingPropertyImpl<List<IssueInSwimlaneRecord>> =
        flatMapLoading(arena) { arena ->
            LoadingPropertyImpl(lifetime, map(arena.recordsLive<IssueInSwimlaneRecord>(this.lifetime, false)) { LoadingValue.Loaded(it) })
        }

    private val loadedRecords = debounceLoading(records)


    /**
     * Sorts ascending by position, so records with positions 3, 1, 2 come out in the order 1, 2,
     * 3.
     */
    val issues: LifetimedLoadingPropertyImpl<List<IssueInSwimlaneRecord>> = mapLoadingWith(loadedRecords, CoroutineStart.DEFAULT) { _, records ->
        records.sortedBy { it.position }
    }

    init {
        launchWithLifetime(lifetime, defaultDispatcher) {
            // Waits on the undebounced records, not on issues, so queued moves run as soon as the
            // first list arrives.
            records.awaitTrueWith(lifetime) { it is LoadingValue.Loaded }
            runPendingActions()
        }
        // Only times how long it takes until issues first holds a non-empty list; nothing waits on
        // the result.
        launchWithLifetime(lifetime, defaultDispatcher) {
            UserTiming.measure("boards::swimlaneVm:${swimlaneRef.id}") {
                issues.awaitTrueWith(lifetime) {
                    val issues = it.valueOrNull()
                    issues != null && issues.size > 0
                }
            }
        }
    }

    /**
     * Lists issue ids in position order because LinkedHashSet keeps insertion order. It yields an
     * empty set until issues has loaded once.
     */
    val issueIds = lastLoadedOrNull(issues).map(lifetime) { issues ->
        issues?.mapTo(LinkedHashSet()) {
            it.issue.id
        } ?: setOf()
    }

    /**
     * Stores the most recently built batch, which the next build receives as a map keyed by issue
     * id.
     */
    private var issueCFVmList = emptyList<IssueCFVm>()

    private suspend fun createIssueCFVms(
        client: KCircletClient,
        records: List<IssueInSwimlaneRecord>,
        oldIterationCFVmMap: Map<String, IssueCFVm>,
    ) = IssueCFVm.createFromBatch(
        client,
        records.sortedBy {
            it.position
        }.map {
            // Pairs each issue ref with its record's isSelfIdentified flag.
            it.issue to it.isSelfIdentified()
        },
        oldIterationCFVmMap,
        lifetime
    )

    val issueCFVms: LifetimedLoadingPropertyImpl<List<IssueCFVm>> =
        derivedLoading {
            val records: List<IssueInSwimlaneRecord> = readLoadedValue(loadedRecords)
            // UNDISPATCHED starts the build on the current thread and runs it until the first
            // suspension.
            launchLoading(CoroutineStart.UNDISPATCHED) {
                UserTiming.measure("boards::createFromBatch") {
                    // If two records share an issue id, associateBy keeps the last view model for
                    // that id.
                    createIssueCFVms(client, records, issueCFVmList.associateBy { it.issue.id })
                        .also { issueCFVmList = it }
                }
            }
        }

    /**
     * Built on first access, from the current issueCFVms and the sprint filter state.
     */
    val issueFilter by lazy { FilteredIssuesVM(lifetime, client, issueCFVms, sprintFilterVm.filtersVm.state).matchingIssues }

    fun moveBefore(ref: Ref<Issue>, beforeId: String?) {
        checkDispatch()

        // Reads records when it runs, not when it is queued, so a deferred move uses the positions
        // loaded by then.
        val updater: () -> Unit = {
            val issueId = ref.id
            val recordsValue = records.value
            if (recordsValue is LoadingValue.Loaded) {
                val records = recordsValue.value.sortedBy { it.position }
                val sourceRecord = records.firstOrNull { it.issue.id == issueId }

                // If the issue is not in this swimlane, the arena is left unchanged, but the
                // modification below is still sent.
                if (sourceRecord != null) {
                    val beforeRecord = records.firstOrNull { it.issue.id == beforeId }
                    val sourceLocation = records.indexOfFirst { it.issue.id == issueId }
                    // indexOfFirst gives -1 when beforeId is null or not found; in that case
                    // beforeRecord is null and the no-anchor branch is used.
                    val destinationLocationBefore = records.indexOfFirst { it.issue.id == beforeId }

                    val batch = digressDestinationLocation(
                        beforeId, beforeRecord, records, sourceLocation, destinationLocationBefore,
                        sourceRecord
                    )
                    val arenaValue = arena.value
                    if (arenaValue is LoadingValue.Loaded) {
                        arenaValue.value.applyBatch(batch)
                    }
                }
            }
            val action = PlanningModification.BoardsModification.ChangePosition(
                IssueOnBoardAnchor(issueId, ""), beforeId?.let { IssueOnBoardAnchor(it, "") }, swimlaneRef.id,
            )
            boardModificationSender.sendModification(ClientPlanningModification.BoardModification(action))
        }
        // Stays false until records have loaded once.
        if (isReady.value == true) {
            updater()
        } else {
            // run actions once we're ready
            pendingActions.add(updater)
        }
    }

    /**
     * Returns copies of the affected records with new positions and leaves the input list
     * unchanged. When the source and the anchor share an index, neither branch runs and the batch
     * is empty.
     */
    private fun digressDestinationLocation(
        beforeId: String?, beforeRecord: IssueInSwimlaneRecord?, records: List<IssueInSwimlaneRecord>,
        sourceLocation: Int, destinationLocationBefore: Int, sourceRecord: IssueInSwimlaneRecord,
    ): List<IssueInSwimlaneRecord> {
        // Copies every field except position.
        fun withPosition(rec: IssueInSwimlaneRecord, position: Long) =
            IssueInSwimlaneRecord(rec.id, rec.temporaryId, rec.isTemporary, position, rec.swimlane, rec.issue)

        val batch = mutableListOf<IssueInSwimlaneRecord>()
        if (beforeId != null && beforeRecord != null) {
            // place sourceRecord right before beforeRecord

            val destinationLocation = destinationLocationBefore

            if (sourceLocation > destinationLocationBefore) {
                // going from tail to head

                // increase the position of records from beforeRecord through the source by one
                val newRecordPosition = records[destinationLocation].position

                // The range includes sourceLocation, so the source is added once with position + 1
                // and again below with its final position. Example: positions 0 to 3, source at 3,
                // anchor at 1. Records 1 to 3 become 2, 3 and 4, then the source is added with 1.
                for (i in destinationLocation..sourceLocation) {
                    records[i].let { rec -> batch.add(withPosition(rec, rec.position + 1)) }
                }
                batch.add(withPosition(sourceRecord, newRecordPosition))

            } else if (sourceLocation < destinationLocationBefore) {
                // going from head to tail

                // decrease the position of records between the source and beforeRecord by one
                val newRecordPosition = records[destinationLocation - 1].position

                // Example: positions 0 to 3, source at 0, anchor at 3. Records 1 and 2 become 0
                // and 1, and the source takes 2, just before the anchor's 3.
                for (i in sourceLocation + 1 until destinationLocation) {
                    records[i].let { rec -> batch.add(withPosition(rec, rec.position - 1)) }
                }
                batch.add(withPosition(sourceRecord, newRecordPosition))
            }
        } else {
            // no anchor record

            // decrease the position of all records after the source by one
            val oldLastRecordPosition = records.lastOrNull()?.position
            // The source is always among the records, so the list is not empty here.
            val newRecordPosition = oldLastRecordPosition ?: 0L

            // Moves the source to the end. Example: positions 0, 1, 2 with the source at 0 gives
            // 1→0, 2→1, and the source gets 2. If the source is already last, the loop is empty
            // and it keeps its own position.
            for (i in sourceLocation + 1..records.lastIndex) {
                records[i].let { rec -> batch.add(withPosition(rec, rec.position - 1)) }
            }
            batch.add(withPosition(sourceRecord, newRecordPosition))
        }

        return batch
    }

}
