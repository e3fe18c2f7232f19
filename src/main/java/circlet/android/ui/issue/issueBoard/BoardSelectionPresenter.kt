/*
 * Shows the boards of one project for selection and filters them by a search query. On subscribe
 * it builds a paged, queryable board list through SelectionHelper and resolves the project name
 * into a ProjectLoaded view model. It then watches the list's elements, query, ready and loading
 * properties through one debounced observer. Each settled change refetches the project's boards
 * with listBoards and publishes them together with the remaining list entries as SearchResults.
 * Later actions change the shared filteredList query or request more pages, and these changes feed
 * back into the same observer.
 */
package circlet.android.ui.issue.issueBoard

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.launch
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.issue.search.SelectionHelper
import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.projects
import circlet.client.api.impl.toStar
import circlet.common.star.StarredItemKind
import circlet.planning.BoardRecord
import circlet.planning.api.impl.createBoards
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.debounceDefault
import runtime.reactive.merge
import runtime.x.XFilteredListState

class BoardSelectionPresenter(
    view: BoardSelectionContract.View,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val projectId: String,
    private val selectedBoardId: String?
) : BasePresenter<BoardSelectionContract.Action, BoardSelectionContract.ViewModel>(view, createNavigation, null), BoardSelectionContract.Presenter {

    /**
     * Kept in a field so onAction can reach the list state created in onSubscribe. It stays null
     * until then, so the safe calls in onAction do nothing before subscription.
     */
    private var filteredList: XFilteredListState<BoardRecord>? = null

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        impl: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        val workspace = session.workspace
        val client = workspace.client
        val filteredList = SelectionHelper
            .boardsListState(lifetime, client, ProjectIdentifier.Id(projectId))
            .also { this.filteredList = it }

        val projects = client.apiService.projects()

        // A failed resolve throws before the ProjectLoaded view model is registered.
        val resolvedProject = projects.getProjectRef(ProjectIdentifier.Id(projectId))!!
            .resolveOrThrow()

        registerViewModel(BoardSelectionContract.ViewModel.ProjectLoaded(resolvedProject.name))

        // Merging the four properties and debouncing by 150 turns a burst of changes, such as
        // several typed characters, into one rebuild. The observer is bound to lifetime.
        merge(
            filteredList.elements,
            filteredList.query,
            filteredList.ready,
            filteredList.isLoading
        ).debounceDefault(150).observe({
            // While loading, or before the list is ready, Loading replaces the shown results and
            // nothing is fetched.
            if (filteredList.isLoading.value || !filteredList.ready.value) {
                registerViewModel(BoardSelectionContract.ViewModel.Loading)
                return@observe
            }
            // presenterContext is asserted non-null here. A new fetch is launched for every
            // settled change.
            lifetime.launchWithLifetime(presenterContext!!) {
                val boards = workspace.client.apiService.createBoards()
                // These boards are fetched fresh on each pass rather than taken from filteredList.
                // Every ref is resolved, so one failed resolve throws and this pass publishes
                // nothing.
                val starred = boards.listBoards(ProjectIdentifier.Id(projectId))
                    .map {
                        it.resolveOrThrow()
                    }.map {
                        BoardSelectionContract.BoardElement(
                            it.key,
                            projectId,
                            it.id,
                            lifetime,
                            session.imageLoader,
                            true,
                            onStarChanges = { starred ->
                                workspace.launch {
                                    // After star or unstar completes, firing elements, when it is
                                    // a PropertyImpl, wakes the merged observer and rebuilds the
                                    // results.
                                    val star = workspace.client.apiService.toStar()
                                    if (starred) {
                                        star.star(it.id, StarredItemKind.PlanningIssueBoard)
                                    } else {
                                        star.unstar(it.id, StarredItemKind.PlanningIssueBoard)
                                    }
                                    (filteredList.elements as? PropertyImpl<*>)?.fire()
                                }
                            },
                            previouslySelected = it.id == selectedBoardId
                        )
                    }
                    .filter { it.boardName.contains(filteredList.query.value, ignoreCase = true) || filteredList.query.value.isBlank() }
                    .sortedBy { it.boardName.lowercase() }

                // Entries from the paged list whose id is among the listBoards results are
                // dropped, so each board appears once. For example, a paged list A, B, C with
                // listBoards returning B yields A, C here. These entries pass false where the
                // listBoards entries pass true, and they are not filtered by the query.
                val elements = filteredList.elements.value.mapNotNull { board ->
                    if (starred.any { it.boardId == board.id }) null else BoardSelectionContract.BoardElement(
                        board.key,
                        projectId,
                        board.id,
                        lifetime,
                        session.imageLoader,
                        false,
                        onStarChanges = { starred ->
                            workspace.launch {
                                val star = workspace.client.apiService.toStar()
                                if (starred) {
                                    star.star(board.id, StarredItemKind.PlanningIssueBoard)
                                } else {
                                    star.unstar(board.id, StarredItemKind.PlanningIssueBoard)
                                }
                                (filteredList.elements as? PropertyImpl<*>)?.fire()
                            }
                        },
                        previouslySelected = board.id == selectedBoardId
                    )
                }

                // The paged entries keep their list order and come first. The query-filtered
                // listBoards entries, sorted by lowercase name, follow them, so the example gives
                // A, C, B.
                registerViewModel(
                    BoardSelectionContract.ViewModel.SearchResults((elements + starred))
                )
            }
        }, lifetime)
    }

    private suspend fun onAction(action: BoardSelectionContract.Action) {
        when (action) {
            BoardSelectionContract.Action.LoadMore -> {
                // loadMore is requested only while the list reports more pages. The new elements
                // then reach the observer.
                if (filteredList?.hasMore?.value == true) {
                    filteredList?.loadMore()
                }
            }
            is BoardSelectionContract.Action.UpdateFilter -> {
                // The new query is debounced by the merged observer before the results rebuild.
                filteredList?.query?.value = action.filter
            }
        }
    }

    companion object : KLogging()

    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: BoardSelectionContract.Action) {
        /**
         * Every action is routed to onAction. The lifetime, session and navigation arguments are
         * unused.
         */
        onAction(action)
    }
}
