/*
 * Dialog dismiss listeners that commit a custom-field filter when its popup closes. The integer
 * variant hands the popup binding to the fragment to submit the range. The string variant sends
 * the entered text to the presenter as a StringFilterSelected action.
 */
package circlet.android.ui.issue.issueList.filterValue

import android.content.DialogInterface
import circlet.android.ui.issue.issueList.AndroidIntCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidStringCustomFieldIssueFilterVm
import com.jetbrains.space.databinding.IssueListFilterIntPopupBinding

class DismissHandler(
    private val fragment: IssueFilterValueCustomSelectionFragment,
    private val filterVm: AndroidIntCustomFieldIssueFilterVm,
    private val filterView: IssueListFilterIntPopupBinding
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        // Reading and validating the range fields is left to the fragment. This listener only
        // decides when that happens.
        fragment.submitIntRange(filterVm, filterView)
    }
}

class StringFilterDismissHandler(
    private val fragment: IssueFilterValueCustomSelectionFragment,
    private val filterVm: AndroidStringCustomFieldIssueFilterVm,
    private val filterView: InputFilterView
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        // If the fragment has no presenter, the text is not submitted.
        fragment.presenter?.executeAction(
            IssueFilterValueCustomSelectionContract.Action.StringFilterSelected(
                filterVm,
                filterView.text
            )
        )
    }
}
