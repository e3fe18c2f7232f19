/*
 * Declares the reviewer selection screen's contract: the view renders ViewModel states and the
 * presenter consumes Actions. In the results state, each ReviewerInfo row carries its own loader
 * and lifetime.
 */
package circlet.android.ui.mr.reviewerSelection

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.mr.AndroidReviewDetailsVMImpl

import libraries.coroutines.extra.Lifetime

interface ReviewerSelectionContract {

    interface View: ArchView<ReviewerSelectionContract.ViewModel>

    sealed class ViewModel: ArchViewModel {
        object MenuDialog : ViewModel()
        /**
         * The lifetime and imageLoader travel with the list, so rendering needs no other source
         * for them.
         */
        data class SearchResults(
            val reviewersInfo: List<ReviewerInfo> = emptyList(),
            val filterValue: String = "",
            val lifetime: Lifetime,
            val imageLoader: ImageLoader,
        ) : ViewModel()
        object Closed : ViewModel()
    }

    sealed class Action: ArchAction {
        data class UpdateFilter(val filter: String = "") : Action()
        object LoadMore : Action()
        data class ElementSelected(val item: ReviewerInfo) : Action()
    }

    interface Presenter: ArchPresenter<Action>

    /**
     * As a data class, its equality also compares imageLoader and lifetime, and the diff callback
     * relies on this.
     */
    data class ReviewerInfo(
        val reviewer: AndroidReviewDetailsVMImpl.PossibleReviewer,
        val imageLoader: ImageLoader,
        val lifetime: Lifetime
    )
}
