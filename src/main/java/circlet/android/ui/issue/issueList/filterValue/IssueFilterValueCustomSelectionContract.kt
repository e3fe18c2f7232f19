/*
 * Defines the actions, view states and roles for a popup that edits one custom-field issue filter
 * of boolean, string or integer-range type. The presenter receives Actions, each carrying the
 * filter view model and the values picked in the popup. The view renders ViewModel states, which
 * echo those values plus a title. Closed stands for no open popup.
 */
package circlet.android.ui.issue.issueList.filterValue

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.ui.issue.issueList.AndroidBooleanCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidIntCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidStringCustomFieldIssueFilterVm

interface IssueFilterValueCustomSelectionContract {
    enum class SelectionMode {
        ISSUE_LIST,
        ISSUE_BOARD;
    }

    sealed class Action : ArchAction {
        /**
         * Carries no filter or values, unlike every other action here.
         */
        object ResetChanges : Action()

        /**
         * The two flags are independent, so both, one or neither value can be chosen;
         * finishEditing defaults to false here, while the string and int actions default to true.
         */
        data class BoolFilterSelected(
            val filterVm: AndroidBooleanCustomFieldIssueFilterVm,
            val trueSelected: Boolean,
            val falseSelected: Boolean,
            val finishEditing: Boolean = false
        ) : Action()

        data class StringFilterSelected(
            val filterVm: AndroidStringCustomFieldIssueFilterVm,
            val filter: String?,
            val finishEditing: Boolean = true
        ) : Action()

        /**
         * Either bound may be null, and the presenter receives both together in one action.
         */
        data class IntRangeSelected(
            val filterVm: AndroidIntCustomFieldIssueFilterVm,
            val min: Int?,
            val max: Int?,
            val finishEditing: Boolean = true
        ) : Action()
    }

    interface View : ArchView<ViewModel>

    sealed class ViewModel : ArchViewModel {
        /**
         * A singleton with no payload, so every close is the same state.
         */
        object Closed : ViewModel()

        /**
         * Lists falseSelected before trueSelected, the reverse of BoolFilterSelected, so build it
         * with named arguments to avoid swapping them.
         */
        data class BooleanPopup(
            val filterVm: AndroidBooleanCustomFieldIssueFilterVm,
            val filterTitle: String,
            val falseSelected: Boolean,
            val trueSelected: Boolean
        ) : ViewModel()

        data class StringPopup(
            val filterVm: AndroidStringCustomFieldIssueFilterVm,
            val filterTitle: String,
            val filter: String?
        ) : ViewModel()

        data class IntPopup(
            val filterVm: AndroidIntCustomFieldIssueFilterVm,
            val filterTitle: String,
            val min: Int?,
            val max: Int?
        ) : ViewModel()
    }

    interface Presenter : ArchPresenter<Action>
}
