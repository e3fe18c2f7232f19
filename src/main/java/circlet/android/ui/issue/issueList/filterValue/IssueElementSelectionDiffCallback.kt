/*
 * Lets ListAdapter compare lists of filter values: values whose element titles match count as the
 * same row, and that row is bound again only when the two values are not equal. Two different
 * values that share a title are treated as one row.
 */
package circlet.android.ui.issue.issueList.filterValue

import androidx.recyclerview.widget.DiffUtil

class IssueElementSelectionDiffCallback :
    DiffUtil.ItemCallback<IssueFilterValueSelectionContract.FilterValue>() {

    override fun areContentsTheSame(
        oldItem: IssueFilterValueSelectionContract.FilterValue,
        newItem: IssueFilterValueSelectionContract.FilterValue
    ): Boolean = oldItem == newItem

    override fun areItemsTheSame(
        oldItem: IssueFilterValueSelectionContract.FilterValue,
        newItem: IssueFilterValueSelectionContract.FilterValue
    ): Boolean = oldItem.element.title == newItem.element.title

}
