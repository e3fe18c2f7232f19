/*
 * Rows count as the same issue when issueId matches, and they are redrawn only when the items are
 * not equal. For example, the same issueId with a new title is updated in place.
 */
package circlet.android.ui.issue.issueList

import androidx.recyclerview.widget.DiffUtil

internal class IssueListDiffCallback : DiffUtil.ItemCallback<IssueListContract.IssueItem>() {
    override fun areItemsTheSame(
        oldItem: IssueListContract.IssueItem,
        newItem: IssueListContract.IssueItem
    ): Boolean {
        return oldItem.issueId == newItem.issueId
    }

    override fun areContentsTheSame(
        oldItem: IssueListContract.IssueItem,
        newItem: IssueListContract.IssueItem
    ): Boolean {
        return oldItem == newItem
    }
}
