/*
 * Contract between the issue-picking bottom sheet and its presenter. The view renders one of three
 * view-model states: loaded issues, loading, or error. Action has no subclasses, so the view sends
 * no actions.
 */
package circlet.android.ui.issue.issueList.sheet

import androidx.annotation.StringRes
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.list.IssuesSource
import com.jetbrains.space.R

interface IssuesBottomSheetContract {
    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    sealed class ViewModel : ArchViewModel {
        /**
         * Holds everything the issue list needs: the source of rows, the server for building
         * absolute links, and the image loader for the adapter.
         */
        data class Issues(
            val projectId: String,
            val source: IssuesSource,
            val server: String,
            val imageLoader: ImageLoader
        ) : ViewModel()

        object Loading : ViewModel()
        /**
         * Stores a string resource id, which defaults to the generic issue-loading error. The view
         * resolves it with getString.
         */
        data class Error(@StringRes val message: Int = R.string.issues_loading_error) : ViewModel()
    }

    sealed class Action : ArchAction
}
