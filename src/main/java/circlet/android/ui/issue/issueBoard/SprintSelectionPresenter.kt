/*
 * Presenter for choosing a sprint. On subscribe it builds one list state. If sprints were
 * preloaded, it filters them locally by name. Otherwise it loads the project's sprints through
 * SelectionHelper, starting from the given filter. It merges the state's elements, query, ready
 * and loading properties, debounces them, and publishes either Loading or SearchResults. Actions
 * then drive the same state: LoadMore pages it, and UpdateFilter writes its query, which flows
 * back through the merged stream into a new view model.
 */
package circlet.android.ui.issue.issueBoard

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.issue.search.SelectionHelper
import circlet.client.api.ProjectIdentifier
import circlet.planning.SprintRecord
import circlet.planning.SprintState
import circlet.planning.board.SprintVm
import circlet.platform.api.formatDateRange
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.debounceDefault
import runtime.reactive.merge
import runtime.x.XFilteredListSimpleState
import runtime.x.XFilteredListState

class SprintSelectionPresenter(view: SprintSelectionContract.View,
                               sessionNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
                               private val projectId: String, private val filter: String,
                               private val currentSprintId: String?,
                               private val preloadedSprints: List<SprintVm>)
    : BasePresenter<SprintSelectionContract.Action, SprintSelectionContract.ViewModel>(view, sessionNavigation, null), SprintSelectionContract.Presenter {

    companion object : KLogging()

    /**
     * Assigned in onSubscribe and null before that, so actions handled earlier do nothing.
     */
    private var listState: XFilteredListState<SprintRecord>? = null

    override suspend fun onSubscribe(lifetime: LifetimeSource, session: UserSession, state: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        val workspace = session.workspace

        val preloadState: XFilteredListState<SprintRecord> = preloadedSprints.let { preloadedSprints ->
            if (preloadedSprints.isNotEmpty()) {
                // Preloaded entries whose sprint value is null are dropped, and each query
                // re-filters this fixed list by name.
                val elements = preloadedSprints.mapNotNull { it.sprint.value }
                XFilteredListSimpleState({ matcher -> elements.filter { matcher.matches(it.name) } }, lifetime)
            } else {
                SelectionHelper.sprintsListState(lifetime, workspace.client, ProjectIdentifier.Id(projectId), emptyList(), filter)
            }
        }.also { listState = it }

        // A change to any of these four properties triggers a rebuild of the view model.
        val stateInvalidationSource = merge(listOf(preloadState.elements, preloadState.query, preloadState.ready, preloadState.isLoading))

        // Bursts of changes, such as typing a filter, collapse into one rebuild after the 150
        // debounce.
        stateInvalidationSource.debounceDefault(150).forEach(lifetime) {
            // Results appear only once loading has stopped and the state is ready; any other
            // combination shows Loading.
            if (!preloadState.isLoading.value && preloadState.ready.value) {
                // Scheduled sprints are skipped. The three flags are: whether the id matches
                // currentSprintId, whether the sprint is active or CLOSED, and whether its state
                // is CURRENT.
                val sprints = preloadState.elements.value
                        .filter { !it.scheduled }
                        .mapNotNull { SprintSelectionContract.SprintElement(it.name, formatDateRange(it.startDate, it.endDate), projectId, it.board.id, it.id, lifetime, session.imageLoader,
                                it.id == currentSprintId,
                                it.active || it.state == SprintState.CLOSED,
                                it.state == SprintState.CURRENT) }

                registerViewModel(SprintSelectionContract.ViewModel.SearchResults(sprints, preloadState.query.value, session.imageLoader, lifetime))
            } else {
                registerViewModel(SprintSelectionContract.ViewModel.Loading)
            }
        }
    }

    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: SprintSelectionContract.Action) {
        when (action) {
            SprintSelectionContract.Action.LoadMore -> {
                val list = listState
                // Checking hasMore stops further fetches once the list is exhausted.
                if (list != null && list.hasMore.value) {
                    list.loadMore()
                }
            }
            is SprintSelectionContract.Action.UpdateFilter -> listState?.query?.value = action.filter
        }
    }

}
