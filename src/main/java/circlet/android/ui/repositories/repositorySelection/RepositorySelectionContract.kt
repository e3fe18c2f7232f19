/*
 * Declares the screen's contract: the two view models the presenter can emit (search results and a
 * loading flag), the single filter action the view sends, the selection modes read from the
 * navigation arguments, and the row data that the adapter binds.
 */
package circlet.android.ui.repositories.repositorySelection

import circlet.android.runtime.BackgroundAction
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.client.api.BranchInfo

interface RepositorySelectionContract {
    enum class RepositorySelectionMode {
        OPEN_RESULT_IN_NEW_SCREEN,
        RETURN_RESULT_AND_REOPEN_REPOSITORY_SCREEN
    }

    interface View : ArchView<ViewModel>

    sealed class ViewModel : ArchViewModel {
        data class SearchResults(val elements: List<RepositoryElement>) : ViewModel()

        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()
    }

    interface Presenter : ArchPresenter<Action>

    sealed class Action : ArchAction {
        data class UpdateFilter(val filter: String) : Action()
    }

    /**
     * A null starred hides the star control in the adapter, which picks addStar or removeStar from
     * the current starred value.
     */
    data class RepositoryElement(
        val id: String,
        val name: String,
        val projectKey: String,
        val defaultBranch: BranchInfo?,
        val starred: Boolean?,
        val selected: Boolean,
        val addStar: BackgroundAction,
        val removeStar: BackgroundAction
    )
}
