/*
 * Defines the messages exchanged between the commit list screen and its presenter. The presenter
 * is typed on Action, which covers paging, reloading, filter edits and starting a code review. The
 * view is typed on ViewModel, whose subtypes each carry one piece of screen state: commit rows,
 * filter chips, an empty state, a loading flag, the filters menu or a filter being edited.
 * CommitInfo is the per-row model and is compared by CommitListDiffCallback.
 */
package circlet.android.ui.repositories.commitList

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.GitCommitInfo
import circlet.client.api.TD_MemberProfile

import libraries.coroutines.extra.Lifetime

import mobile.repositories.MobileCommitsVm

interface CommitListContract {
    interface View : ArchView<ViewModel>
    interface Presenter : ArchPresenter<Action>

    /**
     * Each subclass is a separate update, so the view can receive commits, filters or progress
     * independently rather than as one combined state.
     */
    sealed class ViewModel : ArchViewModel {
        data class Commits(
            val commits: List<CommitInfo>
        ) : ViewModel()

        data class Filters(
            val filters: List<Filter>
        ) : ViewModel()

        /**
         * These are data-free objects, so each variant is a singleton and compares equal only to
         * itself.
         */
        sealed class EmptyState : ViewModel() {
            object NoCommits : EmptyState()
            object NoCommitsWithAppliedFilters : EmptyState()
            object InsufficientPermissions : EmptyState()
        }

        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()

        data class AvailableFiltersMenu(val filters: List<MenuItem>) : ViewModel()

        /**
         * Wraps the single filter whose editor should open.
         */
        data class EditFilter(val filter: MobileCommitsVm.CommitFilter) : ViewModel()
    }

    sealed class Action : ArchAction {
        object LoadMore : Action()
        object Reload : Action()
        object OpenFiltersMenu : Action()
        data class UpdateFilter(val commitFilter: MobileCommitsVm.CommitFilter) : Action()
        data class ClearFilter(val commitFilter: MobileCommitsVm.CommitFilter) : Action()

        /**
         * Takes the filter to drop from the visible chips.
         */
        data class RemoveFromVisibleFilters(val commitFilter: MobileCommitsVm.CommitFilter) : Action()
        data class CreateNewCodeReview(val commitInfo: CommitInfo) : Action()
    }

    /**
     * Identity for list diffing is id alone, but data-class equality covers every field, including
     * lifetime, imageLoader, navigation and revision. Any difference in those makes the row's
     * content count as changed.
     */
    data class CommitInfo(
        val id: String,
        val lifetime: Lifetime,
        val imageLoader: ImageLoader,

        val title: String,
        val subtitle: String,
        val authorName: String,
        val attachedReviews: List<CodeReviewInfo>,
        val compareToDefaultBranchUrl: String?,
        val changesUrl: String,

        val author: TD_MemberProfile?,
        val hasPermissionToCherryPick: Boolean,
        val heads: List<String>,
        val navigation: Navigation,
        val revision: GitCommitInfo
    )

    data class CodeReviewInfo(
        val key: String,
        val number: String
    )

    /**
     * Every filter chip exposes an id so chips can be told apart.
     */
    sealed class Filter {
        abstract val id: String

        /**
         * The primary constructor lets a toggle chip show a different image when disabled.
         */
        data class CommitFilterResources(
            override val id: String,
            val image: FilterImage,
            val imageDisabled: FilterImage,
            val filterDefaultName: String,
            val filterTitle: String,
            val active: Boolean,
            val filter: MobileCommitsVm.CommitFilter,
            val isToggle: Boolean
        ) : Filter() {
            // Same image for the enabled and disabled state, not a toggle
            constructor(
                id: String,
                image: FilterImage,
                filterDefaultName: String,
                filterTitle: String,
                active: Boolean,
                filter: MobileCommitsVm.CommitFilter
            ) : this(
                id = id,
                image = image,
                imageDisabled = image,
                filterDefaultName = filterDefaultName,
                filterTitle = filterTitle,
                active = active,
                filter = filter,
                isToggle = false
            )
        }

        /**
         * The id is a constant, so there is a single AddFilter entry and its id never changes
         * between updates.
         */
        object AddFilter : Filter() {
            override val id: String = "AddFilter"
        }
    }

    /**
     * User carries its own lifetime and loader so the avatar can be loaded in the chip's scope.
     */
    sealed class FilterImage {
        data class Icon(val iconRes: Int) : FilterImage()

        data class User(
            val profile: TD_MemberProfile?,
            val userName: String?,
            val lifetime: Lifetime,
            val imageLoader: ImageLoader
        ) : FilterImage()


        object None : FilterImage()
    }
}
