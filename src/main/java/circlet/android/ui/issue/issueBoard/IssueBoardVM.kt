/*
 * Wraps a planning board view model for the Android issue board screen; instances come from the
 * companion's suspend factory. The factory keeps one parent lifetime across calls and replaces it
 * only once it is terminated. For each board it nests a fresh lifetime, wires a modification
 * sender and a sprint filter factory into BoardVm, starts loading, and waits for the board info
 * before returning. The instance exposes the selected sprint, its filters converted for Android,
 * board state, star state and an optimistic issue editor. moveIssue changes an issue's status and
 * its order within the swimlane.
 */
package circlet.android.ui.issue.issueBoard

import android.content.Context
import circlet.android.ui.issue.IssueVmHelper
import circlet.android.ui.issue.issueList.AndroidIssueFilterVm
import circlet.android.ui.issue.issueList.Element
import circlet.client.api.IssueStatus
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.common.star.StarredItemKind
import circlet.planning.PlanningModificationPersistenceFactoryImpl
import circlet.planning.PlanningModificationSenderImpl
import circlet.planning.api.impl.toPlanningModificationService
import circlet.planning.board.BoardVm
import circlet.planning.board.BoardsServices
import circlet.planning.board.SprintFilterVmFactory
import circlet.planning.board.SprintVm
import circlet.planning.board.createSender
import circlet.planning.filters.RegularIssuesFiltersVm
import circlet.planning.issueEditor.OptimisticIssueEditor
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.resolveOrThrow
import circlet.star.StarState
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.coroutines.extra.makeNested
import libraries.coroutines.extra.makeNestedOrTerminated
import libraries.klogging.KLogging
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.awaitLoaded
import runtime.reactive.immutable
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.valueOrNull

class IssueBoardVM(
    val context: Context,
    val workspace: Workspace,
    lifetime: LifetimeSource,
    private val boardVm: BoardVm,
    val project: PR_Project,
    private val statuses: Property<List<IssueStatus>>
) : Lifetimed {
    override val lifetime: Lifetime = lifetime
    val toast = Signal<String?>()
    /**
     * Starts empty. The first non-null sprint that gets mapped seeds it with the assignee filter
     * key, and later mappings leave it as it is unless it is emptied again.
     */
    var filterKeys = mutableSetOf<String>()

    val currentSprint = boardVm.selectedSprint
    /**
     * Follows the selected sprint and switches to the property that mapFilters builds for each new
     * sprint.
     */
    val androidFilters: Property<List<AndroidIssueFilterVm>?> = flatMap(currentSprint, ::mapFilters)

    private fun mapFilters(lifetimed: Lifetimed, vm: SprintVm?): Property<List<AndroidIssueFilterVm>?> {
        if (vm == null) {
            // No sprint is selected, so the result is a fixed null property.
            return PropertyImpl<List<AndroidIssueFilterVm>?>(null)
        }
        if (filterKeys.isEmpty()) filterKeys = mutableSetOf(vm.filterVm.filtersVm.assignee.key)
        // Gives null until the sprint's filters have a loaded value, then converts them using this
        // project's id and the status list.
        return vm.filterVm.filtersVm.allFilters.map(lifetimed.lifetime) { filters ->
            filters.valueOrNull()?.let { f ->
                IssueVmHelper.toAndroidFilters(context, project.projectId, f, statuses)
            }
        }
    }

    val boardInfo = boardVm.boardInfo
    val boardState = boardVm.sprintVmsView
    /**
     * Read once at construction, so it does not follow later changes to the board property.
     */
    val boardKey = boardVm.board.value.key
    val issueEditor = OptimisticIssueEditor(
        lifetime,
        workspace.client,
        createSender(lifetime, workspace.client)
    )
    val starredItems = StarState(
        lifetime = lifetime,
        starVm = workspace.stars,
        target = boardVm.boardRef.id,
        kind = StarredItemKind.PlanningIssueBoard
    ).starred

    /**
     * Gives an empty list when board info is not loaded or has no columns; get throws for a
     * position outside the column list.
     */
    fun getColumnStatuses(position: Int): List<Ref<IssueStatus>> = boardInfo.value.valueOrNull()?.columns?.columns?.get(position)?.statuses
            ?: emptyList()

    /**
     * Returns without doing anything if no sprint is selected, its issues are not loaded, or the
     * issue is not in it. Otherwise it sets the status only when the status differs. It then moves
     * the issue before nextId in the swimlane that lists it.
     */
    suspend fun moveIssue(issueId: String, newStatus: Ref<IssueStatus>, nextId: String?) {
        val targetSprint = this@IssueBoardVM.currentSprint.value ?: return
        val targetSprintIssues = targetSprint.allIssues?.value ?: return
        val targetIssue = targetSprintIssues.firstOrNull { it.issue.id == issueId } ?: return

        if (targetIssue.statusProperty.value.id != newStatus.id) {
            issueEditor.setStatus(targetIssue.issue, newStatus.resolveOrThrow())
        }

        // Reads the selection again after the status step instead of reusing targetSprint, so the
        // swimlane lookup uses the sprint selected now.
        val sprint = this@IssueBoardVM.currentSprint.value ?: return
        val issueRef = targetIssue.issueRef
        val swimlanes = sprint.swimlanesProperty.value ?: return
        // If no swimlane contains the issue, it is not reordered, but the status change still
        // stands.
        val swimlane = swimlanes.firstOrNull { issueRef.id in it.issueIds.value }
        swimlane?.moveBefore(issueRef, nextId)
    }

    companion object : KLogging() {
        /**
         * Shared by every board built through the factory; each board gets its own nested lifetime
         * under it.
         */
        private var boardLifetimeSource: LifetimeSource? = null

        suspend fun getIssueBoardVm(
            c: Context,
            workspace: Workspace,
            project: PR_Project,
            boardKey: Ref<*>,
            boardId: Ref<*>?,
            statusesProperty: PropertyImpl<List<IssueStatus>>
        ): IssueBoardVM {
            val currentSource = boardLifetimeSource
            // Reused while alive; recreated under the workspace lifetime when it is missing or
            // terminated.
            if (currentSource == null || currentSource.isTerminated) {
                boardLifetimeSource = workspace.lifetime.makeNested()
            }

            // Lifetime for this board. The sender, the returned VM and its editor all end with it,
            // and BoardVm gets a lifetime nested under it.
            val boardScopesLifetime = boardLifetimeSource!!.makeNestedOrTerminated()
            val connection = workspace.client
            val modificationSender = PlanningModificationSenderImpl(
                boardScopesLifetime,
                PlanningModificationPersistenceFactoryImpl(
                    client = connection,
                    registry = ExtendableSerializationRegistry.defaultInstance
                ),
                connection.apiService.toPlanningModificationService(),
                isAvailable = true.immutable()
            )
            // Every board's filters start from a new default filter state.
            val sprintFilterVmFactory = SprintFilterVmFactory(
                memberProfile = (workspace.statusProperty.value as TD_MemberProfile?).immutable(),
                client = connection,
                project = project,
                filtersState = RegularIssuesFiltersVm.State()
            )

            val services = BoardsServices(
                boardModificationSender = modificationSender,
                sprintFilterVmFactory = sprintFilterVmFactory
            )
            val boardVM = BoardVm(
                lifetime = boardScopesLifetime.makeAsyncNestedOrTerminated(),
                boardKey = boardKey,
                project = project,
                statusPr = workspace.statusProperty,
                teamBoardId = boardId,
                workspace = workspace,
                services = services
            )
            // Starts loading, and awaitLoaded then suspends until board info has loaded. Callers
            // therefore get a VM whose boardInfo already holds a value.
            boardVM.load()

            boardVM.boardInfo.awaitLoaded()

            return IssueBoardVM(
                context = c,
                workspace = workspace,
                lifetime = boardScopesLifetime,
                boardVm = boardVM,
                project = project,
                statuses = statusesProperty
            )
        }
    }
}
