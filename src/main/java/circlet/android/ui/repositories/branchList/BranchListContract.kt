/*
 * Defines the messages passed between the branch list view and its presenter. Actions go from the
 * view to the presenter, and view models come back to be rendered.
 */
package circlet.android.ui.repositories.branchList

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.client.api.BranchInfo
import mobile.repositories.MobileBranchListVm

interface BranchListContract {
    interface View : ArchView<ViewModel>
    interface Presenter : ArchPresenter<Action>

    /**
     * Actions on one branch carry its BranchInfo, the same value the diff callback uses to tell
     * rows apart.
     */
    sealed class Action : ArchAction {
        object LoadMore : Action()
        object Reload : Action()
        data class OpenBranchCommits(val branchInfo: BranchInfo) : Action()
        data class CompareWithAnotherBranch(val branchInfo: BranchInfo) : Action()
        data class DeleteBranch(val branchInfo: BranchInfo) : Action()
        data class UpdateBranchNameFilter(val branchName: String) : Action()
        data class UpdateTypeFilter(val filter: MobileBranchListVm.BranchTypeFilter) : Action()
    }

    /**
     * Besides the branch list, view models report loading progress, one-off toast text and the
     * currently selected type filter.
     */
    sealed class ViewModel : ArchViewModel {
        data class Branches(val branches: List<MobileBranchListVm.BranchResult>) : ViewModel()
        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()
        data class ShowToast(val text: String) : ViewModel()
        data class FilterButton(val selectedFilter: MobileBranchListVm.BranchTypeFilter) : ViewModel()
        /**
         * Empty states tell apart having no branches at all, filters matching nothing, search text
         * matching nothing, and lacking permission.
         */
        sealed class EmptyState : ViewModel() {
            object NoBranches : EmptyState()
            object NoBranchesWithFilters : EmptyState()
            object NoBranchesWithSearchText : EmptyState()
            object InsufficientPermissions : EmptyState()
        }
    }
}
