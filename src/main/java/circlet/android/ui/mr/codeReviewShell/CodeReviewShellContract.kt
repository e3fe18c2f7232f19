/*
 * Defines the contract between the code review shell's view and presenter: the presenter takes
 * Action values, and the view renders ViewModel values. Both are sealed, so a `when` over them can
 * cover every case.
 */
package circlet.android.ui.mr.codeReviewShell

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel

interface CodeReviewShellContract {
    sealed class ViewModel : ArchViewModel {
        data class Header(val header: CodeReviewUtils.CodeReviewHeader) : ViewModel()

        data class HeaderLight(val title: String) : ViewModel()

        data class Menu(val menu: CodeReviewUtils.CodeReviewMenu) : ViewModel()

        object Error : ViewModel()

        data class Toast(val messageRes: Int) : ViewModel()

        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()

        /**
         * Carries the project key, review number and review id together, all as strings, so
         * nothing is parsed here.
         */
        data class ReviewId(
            val projectKey: String,
            val reviewNumber: String,
            val reviewId: String
        ) : ViewModel()
    }

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    sealed class Action : ArchAction {
        data class AddToTodo(val url: String, val isMergeRequest: Boolean) : Action()
        data class RemoveFromTodo(val url: String, val isMergeRequest: Boolean) : Action()
        object AddToFavorites : Action()
        object RemoveFromFavorites : Action()
        data class CloseMergeRequest(val isMergeRequest: Boolean) : Action()
        data class ReopenMergeRequest(val isMergeRequest: Boolean) : Action()
        data class ReportScreenOpening(val screen: CodeReviewPageAdapter.ScreenOrder) : Action()
        data class ChangeNotifications(val enabled: Boolean) : Action()
        data class ChangeSubscription(val enabled: Boolean) : Action()
    }

    /**
     * The tab the shell opens first. Kotlin enums extend java.lang.Enum, which implements
     * Serializable, so the argument class can store this in a Bundle.
     */
    enum class TabToOpen {
        TIMELINE, DETAILS, CHANGES;

        companion object
    }
}
