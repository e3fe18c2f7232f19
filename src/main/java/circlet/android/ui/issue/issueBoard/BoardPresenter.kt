/*
 * Drives the issue board screen. On subscribe it takes a board view model from the session cache,
 * or builds and caches one. It then sends view models to the view as reactive properties change:
 * loading, error, board info, columns and filter chips. Board info is sent again when the sprint,
 * the board info or the starred state changes. Columns are rebuilt when the current sprint's
 * issues or the board info change, and each rebuild gets a fresh lifetime. View actions change
 * filters, stars and issue statuses through the same board view model, and move actions read
 * column statuses from the columns of the last rebuild.
 */
package circlet.android.ui.issue.issueBoard

import android.content.Context
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.toAndroidUiProperty
import circlet.android.runtime.utils.ColorUtils
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.issue.IssueCache
import circlet.android.ui.issue.IssueVmHelper
import circlet.android.ui.issue.issueList.AndroidBooleanCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidCreationTimeIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidDateCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidDueDateIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidIntCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidStringCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.Element
import circlet.android.ui.issue.issueList.IssueListContract
import circlet.client.api.IssueStatus
import circlet.client.api.Navigator
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectLocation
import circlet.client.api.impl.projects
import circlet.client.api.impl.toStar
import circlet.common.star.StarredItemKind
import circlet.planning.BoardArena
import circlet.planning.BoardRecord
import circlet.planning.issues.loadUsedIssueStatuses
import circlet.platform.api.Ref
import circlet.platform.client.resolveAsync
import circlet.platform.client.resolveOrThrow
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.debounceDefault
import runtime.reactive.merge
import runtime.reactive.forEach
import runtime.reactive.valueOrNull

/**
 * The issue board of a project: one column per board column, holding the cards of the selected
 * sprint whose status belongs to that column, with the board's filters above them. Cards are moved
 * between columns by dragging; a column with several statuses asks which one to set.
 */
class BoardPresenter(
    view: BoardContract.View,
    private val context: Context,
    private val projectId: String,
    private val boardId: String,
    private val sprintId: String?,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<BoardContract.Action, BoardContract.ViewModel>(view, createNavigation), BoardContract.Presenter {

    /**
     * Provides the logger used when looking up or building the board view model throws.
     */
    companion object : KLogging()

    /**
     * Set in onSubscribe once a view model exists; until then, actions that need it return early
     * or do nothing.
     */
    private var boardVm: IssueBoardVM? = null
    /**
     * The columns last sent to the view; MoveIssue and MoveIssueWithStatus resolve their column
     * index against this list, so indices refer to the latest rebuild.
     */
    private var columns: List<BoardContract.BoardColumn> = emptyList()
    /**
     * Gives each issue id a stable numeric card id for the adapter. The map is never cleared here,
     * so an issue keeps its id across rebuilds and sprint changes.
     */
    private val cardIds = HashMap<String, Long>()

    /**
     * The key used when a newly built view model is put into the session cache; it depends only on
     * projectId.
     */
    private val cacheKey get() = "issue_board_vm_$projectId"

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        workspaceAccess: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // Loading is sent first so the view has a state while the view model is looked up or
        // built.
        registerViewModel(BoardContract.ViewModel.Loading)
        val vm = try {
            // A cached view model whose lifetime has ended is skipped, and a new one is built and
            // cached. An exception from the lookup or the build is logged and becomes a null
            // result.
            IssueCache.getIssueBoardVm(session.sessionCache, projectId)?.takeIf { !it.lifetime.isTerminated }
                ?: createBoardVm(session, lifetime).also { session.sessionCache.put(it, cacheKey) }
        } catch (e: Exception) {
            logger.error(e)
            null
        }
        // Without a view model, Error is sent and no subscriptions are made.
        if (vm == null) {
            registerViewModel(BoardContract.ViewModel.Error)
            return
        }
        // Stored before the subscriptions below so that handleAction can reach it.
        boardVm = vm
        // The sprint that the board is opened with is shown in place of the board's current one.
        if (sprintId != null) vm.boardState.forEach(lifetime) { sprints ->
            sprints?.firstOrNull { it.sprint.value?.id == sprintId }?.takeIf { it != vm.currentSprint.value }?.let { it.load(); vm.currentSprint.value = it }
        }

        // A change to any of the three properties sends board info again; the debounce of 200
        // merges a burst of changes into one send.
        merge(listOf(vm.currentSprint, vm.boardInfo, vm.starredItems)).debounceDefault(200).forEach(lifetime) {
            showBoardInfo(session, vm)
        }
        // A fresh lifetime is taken for every sprint value, and that sprint's issue subscription
        // below is bound to it.
        val sprintLifetimes = SequentialLifetimes(lifetime)
        vm.currentSprint.forEach(lifetime) { sprint ->
            val sprintLifetime = sprintLifetimes.next()
            // A null sprint, or one without an issue list, leaves the shown columns as they are.
            val issues = sprint?.allIssues ?: return@forEach
            // Each showIssues call gets its own lifetime from this sequence, and the card
            // properties of that rebuild are bound to it.
            val issueLifetimes = SequentialLifetimes(sprintLifetime)
            merge(listOf(issues, vm.boardInfo)).debounceDefault(200).forEach(sprintLifetime) {
                showIssues(issueLifetimes.next(), session, vm)
            }
        }
        // Filter chips are rebuilt whenever the list of filters changes; a null list is skipped.
        vm.androidFilters.forEach(lifetime) { filters ->
            if (filters != null) showFilters(lifetime, session, vm, filters)
        }
    }

    /**
     * Both nullable results of the project lookup are asserted non-null, so a missing project
     * throws, and onSubscribe catches it and shows Error.
     */
    private suspend fun createBoardVm(session: UserSession, lifetime: Lifetime): IssueBoardVM {
        val workspace = session.workspace
        val project = workspace.client.api.projects().getProjectRef(ProjectIdentifier.Id(projectId))!!.resolveAsync(true)!!
        val arenaManager = workspace.client.arenaManager
        // Starts empty and is refilled whenever loading reports; a result without a value resets
        // it to empty.
        val statuses = PropertyImpl<List<IssueStatus>>(emptyList())
        lifetime.loadUsedIssueStatuses(workspace.client, ProjectIdentifier.Id(projectId)).forEach(lifetime) { loaded ->
            statuses.value = loaded.valueOrNull()?.map { it.resolveOrThrow() } ?: emptyList()
        }
        // The board is referenced by boardId in the board arena, and the statuses property is
        // passed on so the view model sees later updates.
        return IssueBoardVM.getIssueBoardVm(
            context,
            workspace,
            project,
            Ref<BoardRecord>(boardId, BoardArena.arenaId, arenaManager),
            null,
            statuses
        )
    }

    /**
     * Returns without sending anything while board info has not loaded.
     */
    private fun showBoardInfo(session: UserSession, vm: IssueBoardVM) {
        val info = vm.boardInfo.value.valueOrNull() ?: return
        val sprint = vm.currentSprint.value
        val project = Navigator.projects.getProjectLocation(vm.project.key)
        // A missing board name or sprint id becomes an empty string, while the sprint title stays
        // null.
        registerViewModel(
            BoardContract.ViewModel.BoardInfo(
                projectId = projectId,
                boardName = info.name ?: "",
                boardId = boardId,
                sprintId = sprint?.sprint?.value?.id ?: "",
                sprintTitle = sprint?.sprint?.value?.name,
                sprints = vm.boardState.value ?: emptyList(),
                url = ProjectLocation.issueBoard(project, vm.boardKey).absoluteHref(session.workspaceUrl),
                isFavorite = vm.starredItems.value
            )
        )
    }

    /**
     * Rebuilds every column from the board info and the current sprint's issues; if any of the
     * three is missing, nothing is sent.
     */
    private fun showIssues(lifetime: Lifetime, session: UserSession, vm: IssueBoardVM) {
        val info = vm.boardInfo.value.valueOrNull() ?: return
        val sprint = vm.currentSprint.value ?: return
        val issues = sprint.allIssues?.value ?: return
        // Moves go through the optimistic editor, which rolls a move back when the server
        // refuses it, so every column takes drops.
        val canEdit = true
        // The column id is its index as a string; the third column, for example, gets "2".
        columns = info.columns.columns.mapIndexed { index, column ->
            val statuses = column.statuses.mapNotNull { it.resolveOrThrow() }
            // Status ids are gathered into a set for the membership test on each issue.
            val statusIds = statuses.map { it.id }.toSet()
            // Archived issues are dropped, and an issue lands in every column whose statuses
            // include its current status.
            val cards = issues.filter { !it.issue.archived && it.statusProperty.value.id in statusIds }.map { issueVm ->
                val issue = issueVm.issue
                val item = IssueListContract.IssueItem(
                    title = issue.title,
                    issueId = issue.id,
                    issueNumber = issue.number,
                    projectKey = vm.project.key,
                    projectId = projectId,
                    dueDate = issue.dueDate,
                    tags = issue.tags.map { it.resolveOrThrow() },
                    subissues = null,
                    lifetime = lifetime,
                    imageLoader = session.imageLoader
                ).also {
                    // Assignee and status are exposed as UI properties bound to this rebuild's
                    // lifetime, so later changes reach the card until the next rebuild.
                    it.assignee = issueVm.assigneeProperty.toAndroidUiProperty(lifetime)
                    it.status = issueVm.statusProperty.toAndroidUiProperty(lifetime)
                }
                // getOrPut assigns size + 1 to an unseen issue: with two ids already stored, a new
                // issue gets 3.
                BoardContract.IssueCard(
                    itemId = cardIds.getOrPut(issue.id) { cardIds.size.toLong() + 1 },
                    title = issue.title,
                    assigneeId = issueVm.assigneeProperty.value?.id,
                    issue = item,
                    lifetime = lifetime,
                    imageLoader = session.imageLoader,
                    isHidden = false
                )
            }
            // Both the create flag and the edit flag come from canEdit.
            BoardContract.BoardColumn(
                id = index.toString(),
                name = column.name,
                statuses = statuses,
                issues = cards,
                canCreateIssue = canEdit,
                canEditIssues = canEdit,
                boardId = boardId,
                sprintId = sprint.sprint.value?.id ?: ""
            )
        }
        // The stored list and the list that is sent are the same object.
        registerViewModel(BoardContract.ViewModel.Issues(columns))
    }

    /**
     * Custom field filter values come from the current sprint's filter view model; if any step of
     * that chain is null, null is passed to the chip builder.
     */
    private fun showFilters(lifetime: Lifetime, session: UserSession, vm: IssueBoardVM, filters: List<AndroidIssueFilterVm>) {
        val customFieldFilters = vm.currentSprint.value?.filterVm?.filtersVm?.customFields?.value?.valueOrNull()
        val chips = IssueVmHelper.buildFilterChips(
            context, lifetime, session.imageLoader, session.workspace.me.value.id, filters, vm.filterKeys, customFieldFilters
        )
        registerViewModel(BoardContract.ViewModel.Filters(chips))
    }

    /**
     * boardVm is read once here; branches that need it return or skip their work when it is null.
     */
    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: BoardContract.Action) {
        val vm = boardVm
        when (action) {
            is BoardContract.Action.AddToFavorites -> {
                // Starring uses the board id carried by the action, not the presenter's boardId.
                session.workspace.client.apiService.toStar().star(action.boardId, StarredItemKind.PlanningIssueBoard)
            }
            is BoardContract.Action.RemoveFromFavorites -> {
                session.workspace.client.apiService.toStar().unstar(action.boardId, StarredItemKind.PlanningIssueBoard)
            }
            is BoardContract.Action.ClearCacheAndFinish -> {
                (vm?.lifetime as? LifetimeSource)?.terminate()
                // Once the view model's lifetime has ended, the cached copy fails the isTerminated
                // check in onSubscribe, so the next time the board opens a new view model is
                // built.
                registerViewModel(BoardContract.ViewModel.Finish)
            }
            is BoardContract.Action.ResetFilters -> {
                // The reset applies only to the current sprint's filters.
                vm?.currentSprint?.value?.filterVm?.filtersVm?.reset()
            }
            is BoardContract.Action.AddFilter -> {
                // Sends every filter's key and name, plus the keys of the filters that currently
                // hold a value.
                val filters = vm?.androidFilters?.value ?: return
                registerViewModel(
                    BoardContract.ViewModel.AvailableFilters(
                        filters.map { it.key },
                        filters.map { it.nameProperty.value },
                        filters.filter { !it.emptyProperty.value }.map { it.key }
                    )
                )
            }
            is BoardContract.Action.RemoveFilter -> {
                // A chip without a filter view model is ignored.
                val filterVm = action.filter.vm ?: return
                // A chip with a value is cleared first; only an empty chip is taken off the board.
                if (!filterVm.emptyProperty.value) {
                    filterVm.filterVm.reset()
                } else if (vm != null) {
                    // After the key is removed, the chips are rebuilt at once from the current
                    // filter list.
                    vm.filterKeys.remove(filterVm.key)
                    vm.androidFilters.value?.let { showFilters(lifetime, session, vm, it) }
                }
            }
            is BoardContract.Action.FilterSelected -> {
                // An unknown filter id ends the action; a known filter is added to the board's
                // filter keys before its editor opens.
                val filter = vm?.androidFilters?.value?.firstOrNull { it.key == action.filterId } ?: return
                vm.filterKeys.add(filter.key)
                when (filter) {
                    is AndroidDueDateIssueFilterVm, is AndroidCreationTimeIssueFilterVm -> {
                        // The picker starts from the first selected range; with no selection,
                        // start and end are null.
                        val range = filter.getSelectedValues(session.imageLoader, session.workspace, lifetime).firstOrNull() as Element.DateRange?
                        registerViewModel(BoardContract.ViewModel.DateRangePicker(filter, range?.start, range?.end))
                    }
                    is AndroidDateCustomFieldIssueFilterVm -> {
                        // Date custom fields start the picker from the selected range's min and
                        // max values.
                        val field = filter.getSelectedValues(session.imageLoader, session.workspace, lifetime).firstOrNull() as Element.DateRangeFilterCustomField?
                        registerViewModel(BoardContract.ViewModel.DateRangePicker(filter, field?.minValue, field?.maxValue))
                    }
                    is AndroidIntCustomFieldIssueFilterVm, is AndroidStringCustomFieldIssueFilterVm, is AndroidBooleanCustomFieldIssueFilterVm ->
                        registerViewModel(BoardContract.ViewModel.FilterScreen(filter.key, projectId, true))
                    else -> registerViewModel(BoardContract.ViewModel.FilterScreen(filter.key, projectId, false))
                }
            }
            is BoardContract.Action.DateRangeSelected -> {
                // The picked range replaces the filter's values as its only entry; other filter
                // kinds ignore it.
                val filterVm = action.filterVm
                val client = session.workspace.client
                when (filterVm) {
                    is AndroidDueDateIssueFilterVm ->
                        filterVm.setSelectedValues(client, listOf(Element.DateRange(action.dateStart, action.dateEnd)))
                    is AndroidCreationTimeIssueFilterVm ->
                        filterVm.setSelectedValues(client, listOf(Element.DateRange(action.dateStart, action.dateEnd)))
                    is AndroidDateCustomFieldIssueFilterVm -> filterVm.setSelectedValues(
                        client,
                        listOf(
                            Element.DateRangeFilterCustomField(
                                filterVm.createInputValue(action.dateStart), action.dateStart,
                                filterVm.createInputValue(action.dateEnd), action.dateEnd
                            )
                        )
                    )
                    else -> Unit
                }
            }
            is BoardContract.Action.MoveIssue -> {
                // A column index outside the columns last sent ends the action.
                val column = columns.getOrNull(action.columnIndex) ?: return
                // The cases are checked in order: the target column already holds the issue's
                // status, the column has exactly one status, or the user must pick one. For
                // example, a column with two statuses, neither of them the issue's, opens the
                // dialog.
                if (column.statuses.any { it.id == action.issue.status?.currentValue?.id }) {
                    // Moved within its column: only the order changes.
                    moveIssue(action, column.statuses.first { it.id == action.issue.status?.currentValue?.id }.id)
                } else if (column.statuses.size == 1) {
                    // A column with one status sets it without asking.
                    moveIssue(action, column.statuses.single().id)
                } else {
                    // The dialog lists status names with their resolved colors and carries the
                    // original move action, so the chosen status can be applied to it later.
                    registerViewModel(
                        BoardContract.ViewModel.StatusDialog(
                            column.statuses.map { it.name to ColorUtils.resolveStatusColor(it, context, R.color.board_issue_padding_color) },
                            action,
                            action.issue.issueNumber.toString()
                        )
                    )
                }
            }
            is BoardContract.Action.MoveIssueWithStatus -> {
                // The status is matched by name within the column; if nothing matches, no move is
                // made.
                val column = columns.getOrNull(action.moveAction.columnIndex) ?: return
                val status = column.statuses.firstOrNull { it.name == action.status } ?: return
                moveIssue(action.moveAction, status.id)
            }
            is BoardContract.Action.ResetMovedIssue -> {
                // Sending the stored columns again puts a dragged card back where the last rebuild
                // had it.
                registerViewModel(BoardContract.ViewModel.Issues(columns))
            }
        }
    }

    /**
     * The status id is looked up again among the view model's statuses for that column, and
     * nothing moves if it is absent; nextIssueId is passed on as the card the issue is placed
     * before.
     */
    private suspend fun moveIssue(action: BoardContract.Action.MoveIssue, statusId: String) {
        val vm = boardVm ?: return
        val status = vm.getColumnStatuses(action.columnIndex).firstOrNull { it.id == statusId } ?: return
        vm.moveIssue(action.issue.issueId, status, action.nextIssueId)
    }

}
