/*
 * Tells a list differ whether two board issue cards are the same item and whether a bound card
 * must be redrawn.
 */
package circlet.android.ui.issue.issueBoard

import androidx.recyclerview.widget.DiffUtil

class BoardIssueDiffCallback : DiffUtil.ItemCallback<BoardContract.IssueCard>() {
    override fun areItemsTheSame(oldItem: BoardContract.IssueCard, newItem: BoardContract.IssueCard): Boolean {
        return oldItem.itemId == newItem.itemId
    }

    override fun areContentsTheSame(oldItem: BoardContract.IssueCard, newItem: BoardContract.IssueCard): Boolean {
        // Both equality and issue.contentKey must match, so a changed contentKey triggers a rebind
        // even when the cards compare equal.
        return oldItem == newItem && oldItem.issue.contentKey == newItem.issue.contentKey
    }
}
