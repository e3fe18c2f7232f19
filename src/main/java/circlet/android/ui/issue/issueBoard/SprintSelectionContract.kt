/*
 * Defines the messages passed between the sprint picker's view and its presenter. The view sends
 * one of two actions: load the next page, or apply new filter text. The presenter answers with one
 * of three view models: an error, a loading state, or search results. Search results carry the
 * rows along with the filter, image loader and lifetime used to render them.
 */
package circlet.android.ui.issue.issueBoard

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import libraries.coroutines.extra.Lifetime

interface SprintSelectionContract {
    interface Presenter : ArchPresenter<Action>

    interface View : ArchView<ViewModel>

    sealed class Action : ArchAction {
        object LoadMore : Action()
        /**
         * Sent with the current text of the search field each time that text changes.
         */
        data class UpdateFilter(val filter: String) : Action()
    }

    sealed class ViewModel : ArchViewModel {
        object Error : ViewModel()
        object Loading : ViewModel()
        data class SearchResults(
            val elements: List<SprintElement>,
            val filter: String,
            val imageLoader: ImageLoader,
            val lifetime: Lifetime
        ) : ViewModel()
    }

    /**
     * Holds one row of the list. boardId plus sprintId identify the row when lists are diffed, and
     * a change in any field, lifetime and imageLoader included, counts as a content change.
     */
    data class SprintElement(
        val sprintName: String,
        val sprintDates: String,
        val projectId: String,
        val boardId: String,
        val sprintId: String,
        val lifetime: Lifetime,
        val imageLoader: ImageLoader,
        val previouslySelected: Boolean,
        val closed: Boolean,
        val current: Boolean
    )
}
