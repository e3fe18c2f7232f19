/*
 * Compares board entries for ListAdapter diffing: areItemsTheSame returns false for every pair,
 * and areContentsTheSame compares sprintId values.
 */
package circlet.android.ui.issue

import androidx.recyclerview.widget.DiffUtil

class IssueBoardsDiffCallback : DiffUtil.ItemCallback<EditIssueContract.Board>() {
    override fun areItemsTheSame(oldItem: EditIssueContract.Board, newItem: EditIssueContract.Board): Boolean {
        return false
    }

    override fun areContentsTheSame(
        oldItem: EditIssueContract.Board,
        newItem: EditIssueContract.Board
    ): Boolean {
        return oldItem.sprintId == newItem.sprintId
    }

}
