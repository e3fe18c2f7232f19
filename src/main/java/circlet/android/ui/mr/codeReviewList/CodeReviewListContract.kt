/*
 * Defines the messages between a code review list screen's view and presenter. The view is typed
 * on the ViewModel states and the presenter on the Action events. The states cover the header, the
 * review list, loading progress, the filters and the empty state. Filter and FilterImage describe
 * filter entries, and AddFilter is a fixed entry with a constant id.
 */
package circlet.android.ui.mr.codeReviewList

import androidx.annotation.DrawableRes

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.projects.dashboard.ProjectDashboardContract
import circlet.client.api.TD_MemberProfile

import libraries.coroutines.extra.Lifetime

import mobile.code.review.MobileCodeReviewListVm.CodeReviewFilter

interface CodeReviewListContract {

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    /**
     * Sealed, so a when over the states the View receives can be exhaustive.
     */
    sealed class ViewModel : ArchViewModel {
        data class Header(
            val projectName: String,
            val projectId: String
        ) : ViewModel()

        object ClearSearchField : ViewModel()

        data class CodeReviews(val reviews: List<CodeReview>) : ViewModel()

        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()

        data class AvailableFiltersMenu(val filters: List<MenuItem>) : ViewModel()

        data class Filters(val filters: List<Filter>) : ViewModel()

        /**
         * Nested sealed states, so a when can match EmptyState as one branch and then pick among
         * its four singletons.
         */
        sealed class EmptyState : ViewModel() {
            object Off : EmptyState()
            object NoReviews : EmptyState()
            object NoReviewsWithAppliedFilters : EmptyState()
            object InsufficientPermissions : EmptyState()
        }

        /**
         * Carries the filter to edit. Other states carry display resources instead.
         */
        data class EditFilter(
            val filter: CodeReviewFilter
        ) : ViewModel()
    }

    /**
     * Sealed set of events the Presenter accepts. The review actions carry the whole
     * CodeReviewInfo, not just an id.
     */
    sealed class Action : ArchAction {
        data class ProjectSelected(val projectKey: String) : Action()

        object LoadMore : Action()

        object OpenFiltersMenu : Action()

        data class AddReviewTodo(val review: ProjectDashboardContract.CodeReviewInfo): Action()

        data class RemoveReviewTodo(val review: ProjectDashboardContract.CodeReviewInfo): Action()

        data class ReopenMergeRequest(val review: ProjectDashboardContract.CodeReviewInfo): Action()

        data class CloseReview(val review: ProjectDashboardContract.CodeReviewInfo): Action()

        /**
         * UpdateFilter, RemoveFromVisibleFilters and ClearFilter all carry the affected filter
         * value, named commitFilter here.
         */
        data class UpdateFilter(val commitFilter: CodeReviewFilter) : Action()

        data class RemoveFromVisibleFilters(val commitFilter: CodeReviewFilter) : Action()

        data class ClearFilter(val commitFilter: CodeReviewFilter) : Action()
    }

    /**
     * Data class, so two rows are equal exactly when their wrapped CodeReviewInfo values are
     * equal. The diff callback relies on this.
     */
    data class CodeReview(val review: ProjectDashboardContract.CodeReviewInfo)

    sealed class Filter {
        abstract val id: String

        /**
         * imageDisabled defaults to image, so the same image shows in both states unless a
         * separate one is given. couldBeRemoved defaults to true.
         */
        data class CodeReviewFilterResources(
            override val id: String,
            val image: FilterImage,
            val imageDisabled: FilterImage = image,
            val filterDefaultName: String,
            val filterTitle: String,
            val active: Boolean,
            val filter: CodeReviewFilter,
            val couldBeRemoved: Boolean = true
        ) : Filter()


        object AddFilter : Filter() {
            /**
             * A compile-time constant, so code can match this id without an AddFilter instance.
             */
            const val ID = "AddFilter"
            override val id: String
                get() = ID
        }
    }

    sealed class FilterImage {
        object None : FilterImage()

        data class Icon(@DrawableRes val iconRes: Int) : FilterImage()

        /**
         * Both profile and userName may be null. The lifetime and loader travel with the image, so
         * whoever draws it has them at hand.
         */
        data class User(
            val profile: TD_MemberProfile?,
            val userName: String?,
            val lifetime: Lifetime,
            val imageLoader: ImageLoader
        ) : FilterImage()
    }
}
