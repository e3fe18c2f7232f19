/*
 * Declares the messages passed between the filter value selection screen and its presenter. The
 * view sends Actions for filter text changes, reset, paging, and selecting or deselecting
 * elements. The presenter answers with ViewModel states. SearchResults carries the found elements
 * together with the currently selected ones. FilterValue pairs one element with its selected flag
 * and the filter's multiValued setting, and it is the unit the adapter binds per row.
 */
package circlet.android.ui.issue.issueList.filterValue

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.ui.issue.issueList.Element
import com.jetbrains.space.R

interface IssueFilterValueSelectionContract {

    interface Presenter : ArchPresenter<Action>

    interface View : ArchView<ViewModel>

    sealed class Action : ArchAction {

        data class UpdateFilter(val filter: String = "") : Action()
        object ResetChanges : Action()
        object LoadMore : Action()
        data class ElementSelected(val item: Element) : Action()
        data class ElementDeselected(val item: Element) : Action()

    }

    /**
     * multiValued tells whether the filter accepts several values or only one.
     */
    @StabilityInferred(parameters = 0)
    data class FilterInfo(val filterTitle: String, val filterId: String, val multiValued: Boolean)

    sealed class ViewModel : ArchViewModel {
        @StabilityInferred(parameters = 0)
        data class Filter(val filterInfo: FilterInfo) : ViewModel()

        /**
         * selectedElements is a separate list from elements, so it can hold selections that are
         * not in the current results.
         */
        @StabilityInferred(parameters = 0)
        data class SearchResults(
            val filterInfo: FilterInfo,
            val elements: List<Element>,
            val selectedElements: List<Element>,
        ) : ViewModel()

        @StabilityInferred(parameters = 0)
        object ResetFilter : ViewModel()

        @StabilityInferred(parameters = 0)
        object Loading : ViewModel()

        @StabilityInferred(parameters = 0)
        object Closed : ViewModel()

        /**
         * Without an argument, the error uses the generic toast error string.
         */
        @StabilityInferred(parameters = 0)
        data class Error(@StringRes val textRes: Int = R.string.toast_generic_error) : ViewModel()
    }

    /**
     * The adapter reads multiValued per row. When true the row shows a checkbox, and when false it
     * shows a checkmark and a highlighted background while isSelected is true.
     */
    @StabilityInferred(parameters = 0)
    data class FilterValue(
        val element: Element,
        val isSelected: Boolean,
        val multiValued: Boolean
    )
}
