/*
 * Loads the branches of one repository in a project as a paged, searchable list and exposes it to
 * a mobile screen through reactive properties. reloadBranches builds a filtered list whose batches
 * come from the code view service, filtered by the current type filter, and scopes it to the next
 * lifetime taken from lifetimes. A merged subscription turns the loaded elements into BranchResult
 * values, skipping any branch recorded in deletedBranches. deleteBranch checks VcsWrite, asks the
 * server to delete, then adds the branch to deletedBranches, which rebuilds the visible list
 * without fetching it again.
 */
package mobile.repositories

import circlet.client.api.BranchDetails
import circlet.client.api.BranchInfo
import circlet.client.api.BranchType
import circlet.client.api.CodeViewService
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.getBranchDisplayName
import circlet.client.api.impl.toCodeViewService
import circlet.client.api.impl.projects
import circlet.common.permissions.VcsWrite
import circlet.platform.client.ApiService
import circlet.platform.client.XFilteredListStateOnFluxBatch
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource

import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.merge
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

class MobileBranchListVm(
    lifetimeSource: LifetimeSource,
    val workspace: Workspace,
    val projectKey: ProjectKey,
    val repositoryName: String,
    val apiService: ApiService
) {
    data class BranchResult(
        val id: String,
        val name: String,
        val info: BranchInfo,
        val state: BranchState
    )

    /**
     * Default marks the repository's default branch and Ahead carries the number of commits ahead;
     * every other branch, including one with zero commits ahead, becomes Merged.
     */
    sealed class BranchState {
        object Default : BranchState()
        object Merged : BranchState()
        data class Ahead(val commitsAhead: Int) : BranchState()
    }

    enum class BranchTypeFilter {
        ALL,
        ACTIVE,
        STALE,
        MY,
        MERGED
    }

    /**
     * Stays null until the first reloadBranches call in init, and is replaced on each reload, so
     * search text is always forwarded to the newest list.
     */
    var listState: XFilteredListState<BranchDetails>? = null
    val lifetime: Lifetime = lifetimeSource
    val lifetimes = SequentialLifetimes(lifetimeSource)
    val loadingState = PropertyImpl(false)
    /**
     * loading, searchText, branchList and filterView refer to the same property objects as the
     * fields declared just before them.
     */
    val loading = loadingState
    /**
     * batchFunction reads this each time it fetches a batch, so it must be set before
     * reloadBranches runs.
     */
    val typeFilter = PropertyImpl(BranchTypeFilter.ALL)
    val searchQuery = PropertyImpl("")
    val searchText = searchQuery
    val branchResults = PropertyImpl<List<BranchResult>>(emptyList())
    val branchList = branchResults
    val selectedFilter = PropertyImpl(BranchTypeFilter.ALL)
    val filterView = selectedFilter
    val deletedBranches = PropertyImpl(emptySet<BranchInfo>())

    init {
        reloadBranches()
        // Search changes only update the current list's query and do not rebuild the list.
        searchText.forEach(lifetime, {
            listState?.query?.value = it
        })
        // The query is saved before the rebuild and written into the new list afterwards, so the
        // search text carries over to the list of the new type.
        filterView.forEach(lifetime, {
            typeFilter.value = it
            val query = listState?.query?.value
            reloadBranches()
            listState?.query?.value = query ?: ""
        })
    }

    fun reloadBranches() {
        // Local deletions are cleared because the rebuilt list is fetched from the server again.
        deletedBranches.value = emptySet()

        val client = workspace.client
        val key = ProjectKey(projectKey.key)
        val stateLifetime = lifetimes.next()
        val state = xFilteredList(XFilteredListStateOnFluxBatch(
            stateLifetime,
            client,
            keyFn = { it.branchInfo.getBranchDisplayName() },
            batchFunction = { query, range ->
                client.api.toCodeViewService().getBranches(
                    range,
                    key,
                    repositoryName,
                    query.text,
                    when (typeFilter.value) {
                        // ALL sends null as the branch type.
                        BranchTypeFilter.ALL -> null
                        BranchTypeFilter.ACTIVE -> BranchType.Active
                        BranchTypeFilter.STALE -> BranchType.Stale
                        BranchTypeFilter.MY -> BranchType.My
                        BranchTypeFilter.MERGED -> BranchType.Merged
                    }
                )
            }
        )) { branches, _ ->
            // the default branch always goes first
            val defaultBranch = branches.firstOrNull { it.isDefaultBranch }
            // For example, [a, main, b] with main as the default becomes [main, a, b]; with no
            // default branch the order is unchanged.
            branches.toMutableList().apply {
                if (defaultBranch != null) {
                    remove(defaultBranch)
                    add(0, defaultBranch)
                }
            }
        }
        listState = state

        // The block runs again when the elements, the loading flag, readiness or the deletions
        // change. While loading, only loadingState is updated and the previous branchResults stay
        // in place.
        merge(
            listOf(
                state.elements,
                state.isLoading,
                state.ready,
                deletedBranches
            )
        ).forEach(stateLifetime) {
            loadingState.value = state.isLoading.value
            if (!state.isLoading.value) {
                branchResults.value = state.elements.value.toMutableList().apply {
                    // The MERGED view drops the default branch even when the server returns it.
                    if (filterView.value == BranchTypeFilter.MERGED) {
                        remove(firstOrNull { it.isDefaultBranch })
                    }

                    // Each deleted BranchInfo removes the first element whose branchInfo is equal
                    // to it.
                    deletedBranches.value.forEach { deletedBranch ->
                        remove(firstOrNull { it.branchInfo == deletedBranch })
                    }
                }.map {
                    BranchResult(
                        it.branchInfo.getBranchDisplayName(),
                        it.branchInfo.getBranchDisplayName(),
                        it.branchInfo,
                        when {
                            it.isDefaultBranch -> BranchState.Default
                            // For example, ahead = 3 gives Ahead(3), and ahead = 0 gives Merged.
                            it.stats.ahead > 0 -> BranchState.Ahead(it.stats.ahead)
                            else -> BranchState.Merged
                        }
                    )
                }
                branchResults.fire()
            }
        }
    }

    suspend fun deleteBranch(branchInfo: BranchInfo): Boolean {
        val project = workspace.client.api.projects().getProjectComplete(ProjectIdentifier.Key(projectKey.key))
        // Returns false without any server call when the user lacks VcsWrite on the project.
        if (!workspace.permissions.hasProjectRight(project, VcsWrite)) return false

        // When the flag is on, deleteBranch2 is called, otherwise deleteBranch; both identify the
        // branch by its head.
        workspace.apiVersions.withApiFlag(CodeViewService.Flags.BranchApi) { new ->
            if (new) {
                apiService.toCodeViewService().deleteBranch2(
                    repositoryName,
                    branchInfo.head,
                    ProjectIdentifier.Key(projectKey.key)
                )
            } else {
                apiService.toCodeViewService().deleteBranch(
                    projectKey,
                    repositoryName,
                    branchInfo.head
                )
            }
        }
        // Adding the branch here triggers the merged subscription in reloadBranches, which removes
        // it from branchResults.
        deletedBranches.value += branchInfo
        return true
    }
}
