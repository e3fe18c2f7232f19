/*
 * Defines the messages between the participant selection screen and its presenter. The view
 * receives ViewModel states: a list of results or a loading flag. The presenter receives actions
 * that request more results or set the filter text.
 */
package circlet.android.ui.mr.codeReviewList.reviewParticipantSelection

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetime

interface ReviewParticipantSelectionContract {
    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    abstract class ViewModel : ArchViewModel {
        data class SearchResults(val elements: List<ReviewParticipantResult>) : ViewModel()
        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()
    }

    abstract class Action : ArchAction {
        /**
         * A singleton with no payload, since asking for the next page needs no arguments.
         */
        object LoadMore : Action()
        data class UpdateFilter(val filter: String) : Action()
    }

    data class ReviewParticipant(
        val name: String,
        val profile: TD_MemberProfile
    )

    /**
     * Carries everything one adapter row needs, including the lifetime and image loader used for
     * the avatar load. Equality covers every field, which the diff callback uses to decide whether
     * a row has changed.
     */
    data class ReviewParticipantResult(
        val lifetime: Lifetime,
        val id: String,
        val name: String,
        val profile: TD_MemberProfile,
        val selected: Boolean,
        val imageLoader: ImageLoader
    )
}
