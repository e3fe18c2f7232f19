/*
 * Matches parent issues by issueId but reports their contents as always different, so every
 * matched item is rebound on each submitted list.
 */
package circlet.android.ui.issue

import androidx.recyclerview.widget.DiffUtil
import circlet.android.ui.issue.EditIssueContract.IssueData

internal class IssueParentsDiffCallback : DiffUtil.ItemCallback<IssueData>() {
    override fun areItemsTheSame(oldItem: IssueData, newItem: IssueData): Boolean = oldItem.issueId == newItem.issueId
    override fun areContentsTheSame(oldItem: IssueData, newItem: IssueData): Boolean = false
}
