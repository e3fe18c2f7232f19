/*
 * Sets out how the board selection view and presenter talk: the view sends actions to load more or
 * to filter by text, and the presenter answers with view states for loading, error, a loaded
 * project name or a list of board results.
 */
package circlet.android.ui.issue.issueBoard

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import libraries.coroutines.extra.Lifetime

interface BoardSelectionContract {

    sealed class Action : ArchAction {
        object LoadMore : Action()
        data class UpdateFilter(val filter: String) : Action()
    }

    interface Presenter : ArchPresenter<Action>
    interface View : ArchView<ViewModel>

    sealed class ViewModel : ArchViewModel {
        object Loading : ViewModel()
        object Error : ViewModel()
        data class ProjectLoaded(val projectName: String) : ViewModel()
        data class SearchResults(val elements: List<BoardElement>) : ViewModel()
    }

    /**
     * One result row; it brings its own lifetime and star callback, so the adapter needs no
     * presenter.
     */
    data class BoardElement(
        val boardName: String,
        val projectId: String,
        val boardId: String,
        val lifetime: Lifetime,
        val imageLoader: ImageLoader,
        val starred: Boolean,
        val onStarChanges: (Boolean) -> Unit,
        val previouslySelected: Boolean
    )
}
