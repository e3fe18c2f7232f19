/*
 * Declares the states a selection screen can show, the actions its view sends to the presenter,
 * and the list elements shared by the adapter and the diff callback. SearchResults carries the
 * elements together with the lifetime and image loader that the adapter uses to load their
 * avatars.
 */
package circlet.android.ui.mr.edit.selection

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.BranchInfo
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetime

interface SelectionContract {

    sealed class ViewModel : ArchViewModel {
        object MenuDialog : ViewModel()
        object Closed : ViewModel()

        data class SearchResults(
            val elements: List<Element>,
            val filterValue: String,
            val lifetime: Lifetime,
            val imageLoader: ImageLoader
        ) : ViewModel()
    }

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    sealed class Action : ArchAction {
        object LoadMore : Action()
        data class UpdateFilter(val filter: String = "") : Action()
        data class ElementSelected(val item: Element) : Action()
    }

    enum class ElementType {
        REVIEWER,
        AUTHOR,
        BRANCH
    }

    /**
     * stableKey is the member profile id for reviewers and authors and the branch ref for
     * branches; the diff callback treats equal keys as the same row.
     */
    sealed class Element(val stableKey: String, isSelected: Boolean) {

        /**
         * Each subclass overrides isSelected as a constructor property, so the flag takes part in
         * data class equality and a flipped flag makes the row rebind.
         */
        open val isSelected: Boolean = isSelected

        data class Reviewer(
            val name: String,
            val profile: TD_MemberProfile,
            val lifetime: Lifetime,
            val imageLoader: ImageLoader,
            override val isSelected: Boolean = false
        ) : Element(profile.id, isSelected)

        data class Author(
            val name: String,
            val profile: TD_MemberProfile,
            val lifetime: Lifetime,
            val imageLoader: ImageLoader,
            override val isSelected: Boolean
        ) : Element(profile.id, isSelected)

        data class Branch(
            val name: String,
            val branchInfo: BranchInfo,
            override val isSelected: Boolean
        ) : Element(branchInfo.ref, isSelected)
    }
}
