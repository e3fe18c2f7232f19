/*
 * Tells ListAdapter which commit rows to keep, move or rebind when a new list is submitted.
 */
package circlet.android.ui.mr.changes.commitSelection

import androidx.recyclerview.widget.DiffUtil

class CommitSelectionDiffCallback : DiffUtil.ItemCallback<MergeRequestCommitSelectionContract.CommitInfo>() {
    override fun areItemsTheSame(
        oldItem: MergeRequestCommitSelectionContract.CommitInfo,
        newItem: MergeRequestCommitSelectionContract.CommitInfo
    ): Boolean {
        // Data class equality compares both the commit and isSelected, so toggling selection makes
        // the row count as a different item.
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: MergeRequestCommitSelectionContract.CommitInfo,
        newItem: MergeRequestCommitSelectionContract.CommitInfo
    ): Boolean {
        return oldItem.commit.commit.id == newItem.commit.commit.id
    }
}
