/*
 * Drives a branch picker for one repository. onSubscribe builds a paged, filterable list of
 * branches, fetched 30 at a time from the code view service and mapped from details to branch
 * info, and keeps it in listState so that later actions can drive it. UpdateFilter sets the query
 * and LoadMore asks for the next page. Changes to the loading flag, elements and query are merged,
 * debounced and turned into search-result view models. handleAction has no effect until
 * onSubscribe has set listState.
 */
package circlet.android.ui.repositories.filters.branchSelection

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.BranchDetails
import circlet.client.api.BranchInfo
import circlet.client.api.ProjectKey
import circlet.client.api.getBranchDisplayName
import circlet.client.api.impl.toCodeViewService
import circlet.platform.client.XFilteredListStateOnFluxBatch
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.debounceDefault
import runtime.reactive.merge
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

class BranchSelectionPresenter(
    view:BranchSelectionContract.View,
    private val projectKey : String,
    private val repositoryName : String,
    private val selectedBranch: BranchInfo?,
    private val allowCommitHash : Boolean,
    createNavigation : (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
): BasePresenter<BranchSelectionContract.Action, BranchSelectionContract.ViewModel>(view, createNavigation), BranchSelectionContract.Presenter {

    companion object : KLogging() {
        /**
         * Matches a non-empty string made only of hex digits in either case: "a1B2" matches, "a1g"
         * does not.
         */
        private val commitHashRegex = Regex("^[0-9A-Fa-f]+\$")
    }

    /**
     * Stays null until onSubscribe assigns it, and the safe calls below make earlier actions do
     * nothing.
     */
    private var listState : XFilteredListState<BranchInfo>? = null

    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: BranchSelectionContract.Action) { when(action){
        BranchSelectionContract.Action.LoadMore -> {
            // Asks for another page only when more exist and no load is running, so repeated
            // LoadMore actions during a load do not start overlapping loads.
            if (listState?.hasMore?.value == true && listState?.isLoading?.value == false) {
                listState?.loadMore()
            }
        }
        is BranchSelectionContract.Action.UpdateFilter -> {
            // Changing the query makes the filtered list fetch again, and the new elements reach
            // the view through the observer set up in onSubscribe.
            listState?.query?.value = action.filter
        }
        else -> Unit
    } }

    override suspend fun onSubscribe(lifetime: LifetimeSource, session: UserSession, propertyImpl: PropertyImpl<ActiveWorkspaceAccess?>,  navigation: Navigation) {
        // Progress stays visible until the observer first sees a state that is not loading.
        registerViewModel(BranchSelectionContract.ViewModel.ConnectivityViewProgress(true))
        val client = session.workspace.client
        val key = ProjectKey(projectKey)

        val state = xFilteredList(
            XFilteredListStateOnFluxBatch<BranchDetails>(
                lifetime = lifetime.lifetime,
                client = client,
                pageSize_ = 30,
                keyFn = { rbd -> rbd.branchInfo.getBranchDisplayName() },
                batchFunction = { someFilter, orderValue ->
                    val codeViewService = client.apiService.toCodeViewService()
                    codeViewService.getBranches(orderValue, key, repositoryName, someFilter.text, null)
                }
            ), {l, _ -> l.map { it.branchInfo }}
        )
        listState = state

        // A change to any of the three properties triggers the observer, and the debounce folds
        // quick successive changes into one update.
        listOf(state.isLoading, state.elements, state.query).merge()
            .debounceDefault(200)
            .observe({
                // While a page loads, nothing is emitted, so the view keeps its progress state and
                // earlier results.
                if (listState?.isLoading?.value == true) {
                    return@observe
                }
                registerViewModel(BranchSelectionContract.ViewModel.ConnectivityViewProgress(false))
                val elements = state.elements.value
                val searchResults = elements.map {
                    BranchSelectionContract.BranchSearchResult(it.getBranchDisplayName(),
                        it,
                        selected = (it == selectedBranch)
                    )
                }.toMutableList()

                val query = state.query.value
                // When hashes are allowed and the query is all hex, such as "3f9a", an extra entry
                // whose ref is the query itself goes first, ahead of any matching branches.
                if (allowCommitHash && query.isNotBlank() && commitHashRegex.matches(query)) {
                    searchResults.add(
                        0,
                        BranchSelectionContract.BranchSearchResult(
                            "commitHash",
                            BranchInfo(head = "", ref = query),
                            selected = false
                        )
                    )
                }
                registerViewModel(BranchSelectionContract.ViewModel.SearchResults(searchResults))
            }, lifetime)
    }
}
