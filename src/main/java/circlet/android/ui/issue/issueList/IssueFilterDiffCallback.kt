/*
 * Tells DiffUtil how to compare issue filter rows: rows are matched by title, and a matched row is
 * redrawn only when the old and new filters are not equal.
 */
package circlet.android.ui.issue.issueList

import androidx.recyclerview.widget.DiffUtil

class IssueFilterDiffCallback : DiffUtil.ItemCallback<IssueListContract.IssueFilter>() {
    override fun areItemsTheSame(
        oldItem: IssueListContract.IssueFilter,
        newItem: IssueListContract.IssueFilter
    ): Boolean =
        oldItem.title == newItem.title

    override fun areContentsTheSame(
        oldItem: IssueListContract.IssueFilter,
        newItem: IssueListContract.IssueFilter
    ): Boolean =
        oldItem == newItem
}
