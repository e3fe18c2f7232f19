/*
 * Drives the branch list screen for one project repository. On subscribe it shows progress, loads
 * the project and checks the VcsRead right, and without that right it posts an
 * insufficient-permissions state. With the right it builds a MobileBranchListVm and turns its
 * filter, loading and branch list properties into view models for the view. Actions from the view
 * reach onAction, which writes the vm's filter or search properties, pages or reloads the list,
 * deletes a branch, opens a branch comparison in the browser or opens the commit list. The vm and
 * its lifetime source are kept across subscriptions until onDestroy ends them.
 */
package circlet.android.ui.repositories.branchList

import android.content.Context
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.openUrl
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.client.api.Navigator
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.displayName
import circlet.client.api.ProjectLocation
import circlet.client.api.impl.projects
import circlet.client.api.getBranchDisplayName
import circlet.common.permissions.VcsRead
import circlet.platform.client.resolveOrThrow
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNested
import libraries.klogging.KLogging
import mobile.repositories.MobileBranchListVm
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.debounceDefault
import runtime.reactive.merge

class BranchListPresenter(
    view: BranchListContract.View,
    private val context: Context,
    private val projectKey: String,
    private val repoName: String,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<BranchListContract.Action, BranchListContract.ViewModel>(
    view,
    createNavigation
), BranchListContract.Presenter {

    /**
     * Kept across subscriptions so a later onSubscribe reuses the same vm; it stays null while the
     * permission check fails, which turns every vm call in onAction into a no-op.
     */
    private var branchListVm: MobileBranchListVm? = null
    /**
     * Owns the vm's lifetime apart from the subscription lifetime; only onDestroy terminates it.
     */
    private var lifetimeSource: LifetimeSource? = null

    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: BranchListContract.Action
    ) {
        // The lifetime is dropped here because onAction does not need it.
        onAction(session, navigation, action)
    }

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        workspaceAccess: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // Progress is turned on before the project request, and each path below turns it off
        // again.
        registerViewModel(BranchListContract.ViewModel.ConnectivityViewProgress(true))

        val project = session.workspace.client.apiService.projects()
            .getProjectComplete(ProjectIdentifier.Key(projectKey))

        if (!session.workspace.permissions.hasProjectRight(project, VcsRead)) {
            registerViewModel(
                BranchListContract.ViewModel.EmptyState
                    .InsufficientPermissions
            )
            registerViewModel(
                BranchListContract.ViewModel
                    .ConnectivityViewProgress(false)
            )
            return
        }

        if (this.branchListVm == null) {
            // The view model is created once and lives on a lifetime nested in the workspace lifetime.
            this.lifetimeSource = session.workspace.lifetime.makeNested()

            this.branchListVm = MobileBranchListVm(
                lifetimeSource!!,
                session.workspace,
                ProjectKey(projectKey),
                repoName,
                session.workspace.client.apiService
            )
        }

        val vm = this.branchListVm ?: return

        // The listeners run on the subscription lifetime, so they stop when the view unsubscribes
        // while the vm lives on. Each filter emission also clears the progress that
        // UpdateTypeFilter turned on.
        vm.filterView.forEach(lifetime) {
            val branchFilterVM = BranchListContract.ViewModel.FilterButton(it)
            registerViewModel(branchFilterVM)
            registerViewModel(BranchListContract.ViewModel.ConnectivityViewProgress(false))
        }

        // Merging loading with the list and debouncing folds bursts of changes into one render.
        // The body reads current values, not the emitted one, so a change in either source redraws
        // the whole list.
        listOf(vm.loading, vm.branchList).merge().debounceDefault().forEach(lifetime) {
            val branchList = vm.branchList.value

            registerViewModel(BranchListContract.ViewModel.Branches(branchList))
            registerViewModel(BranchListContract.ViewModel.ConnectivityViewProgress(false))

            // An empty state is posted only after loading ends. Example: filter ALL with blank
            // search gives NoBranches. Search "fix" gives NoBranchesWithSearchText whatever the
            // filter, since the search check comes before the filter fallback. Any other filter
            // with blank search gives NoBranchesWithFilters.
            if (!vm.loading.value && branchList.isEmpty()) {
                val viewModel = when {
                    vm.filterView.value == MobileBranchListVm.BranchTypeFilter.ALL && vm.searchText.value.isBlank() -> BranchListContract.ViewModel.EmptyState
                        .NoBranches

                    vm.searchText.value.isNotBlank() -> BranchListContract.ViewModel.EmptyState
                        .NoBranchesWithSearchText

                    else -> BranchListContract.ViewModel.EmptyState
                        .NoBranchesWithFilters
                }

                registerViewModel(viewModel)
            }
        }
    }

    override fun onDestroy() {
        // Ends the vm's lifetime before the base presenter cleans up.
        lifetimeSource?.terminate()
        super.onDestroy()
    }

    suspend fun onAction(
        session: UserSession,
        navigation: Navigation,
        action: BranchListContract.Action
    ) {
        if (action is BranchListContract.Action.UpdateTypeFilter) {
            // Progress is shown only when the new filter differs from the current filterView
            // value. An equal filter would not emit, and the progress would never be cleared.
            if (action.filter != this.branchListVm?.filterView?.value)
                registerViewModel(BranchListContract.ViewModel.ConnectivityViewProgress(true))
            this.branchListVm?.selectedFilter?.value = action.filter
            return
        }
        if (action is BranchListContract.Action.UpdateBranchNameFilter) {

            // Progress is shown only when the search text actually changes; the same text would
            // produce no new list to clear it.
            if (action.branchName !=
                this.branchListVm?.searchText?.value
            ) registerViewModel(BranchListContract.ViewModel.ConnectivityViewProgress(true))
            this.branchListVm?.searchQuery?.value = action.branchName
            return
        }
        if (action is BranchListContract.Action.LoadMore) {
            // Asks the vm's list state for the next page of branches.
            this.branchListVm?.listState?.loadMore()
            return
        }
        if (action is BranchListContract.Action.Reload) {
            // The filter, fired as it stands, loads the branches again.
            this.branchListVm?.selectedFilter?.fire()
            return
        }
        if (action is BranchListContract.Action.DeleteBranch) {
            // A null result (no vm) and a false result both produce the no-permission toast. Only
            // true produces the branch-deleted toast with the branch's display name.
            val deleted = this.branchListVm?.deleteBranch(action.branchInfo)
            registerViewModel(
                if (deleted == true) BranchListContract.ViewModel.ShowToast(
                    context.getString(
                        R.string.branchDeleted,
                        action.branchInfo.getBranchDisplayName()
                    )
                )
                else BranchListContract.ViewModel.ShowToast(context.getString(R.string.no_permission_error))
            )
            return
        }
        if (action is BranchListContract.Action.CompareWithAnotherBranch) {
            // The project is fetched again on each compare action so its key can be resolved into
            // a project location.
            val project = session.workspace.client.apiService.projects()
                .getProjectComplete(ProjectIdentifier.Key(projectKey))
            // The comparison location is made absolute against the session endpoint's base URL and
            // then opened outside the app.
            val url = ProjectLocation.compareBranches(
                    Navigator.projects.getProjectLocation(project.project.resolveOrThrow().key),
                    repoName,
                    null,
                    action.branchInfo
                )
                .absoluteHref(session.endpoint.baseUrl)

            context.openUrl(url, false)
            return
        }
        if (action is BranchListContract.Action.OpenBranchCommits) {
            // The commit list screen gets the raw project key, the repository name and the chosen
            // branch.
            navigation.openScreen(
                NavigationScreen.CommitList(
                    projectKey,
                    repoName,
                    action.branchInfo
                )
            )
            return
        }
    }

    companion object : KLogging()
}
