/*
 * Defines the messages passed between the branch selection view and its presenter. The view sends
 * filter text changes and load-more requests. The presenter answers with a loading flag or a full
 * result list, where each entry carries an id for diffing, the branch info and whether it is the
 * current selection.
 */
package circlet.android.ui.repositories.filters.branchSelection

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.client.api.BranchInfo

interface BranchSelectionContract {

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    sealed class ViewModel : ArchViewModel {
        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()
        data class SearchResults(val elements: List<BranchSearchResult>) : ViewModel()
    }

    sealed class Action : ArchAction {
        data class UpdateFilter(val filter: String) : Action()
        object LoadMore : Action()
    }

    data class BranchSearchResult(val id: String, val info: BranchInfo, val selected: Boolean)
}
