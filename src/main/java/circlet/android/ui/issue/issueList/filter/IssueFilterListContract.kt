/*
 * Declares the types shared by the issue filter picker's fragment and presenter: the filter row
 * item, the view models the presenter sends to the view, and an Action type with no subtypes, so
 * the view sends no actions.
 */
package circlet.android.ui.issue.issueList.filter

import androidx.annotation.StringRes
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel

interface IssueFilterListContract {
    data class FilterItem(
        val id: String,
        val name: String,
        val selected: Boolean
    )

    sealed class ViewModel : ArchViewModel {
        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()
        data class Elements(val items: List<FilterItem>) : ViewModel()
        data class Toast(val msg: String) : ViewModel()
        data class Error(@StringRes val textRes: Int) : ViewModel()
    }

    sealed class Action : ArchAction

    interface Presenter : ArchPresenter<Action>

    interface View : ArchView<ViewModel>
}
