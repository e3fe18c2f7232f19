/*
 * Tells the list's DiffUtil how to compare repository rows: two elements are the same row when
 * their ids match, and the row needs no rebind only when they are equal.
 */
package circlet.android.ui.mr.codeReviewList.repositorySelection

import androidx.recyclerview.widget.DiffUtil
import circlet.android.ui.repositories.repositorySelection.RepositorySelectionContract.RepositoryElement

class RepositorySelectionDiffCallback : DiffUtil.ItemCallback<RepositoryElement>() {
    override fun areContentsTheSame(oldItem: RepositoryElement, newItem: RepositoryElement): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: RepositoryElement, newItem: RepositoryElement): Boolean {
        return oldItem.id == newItem.id
    }
}
