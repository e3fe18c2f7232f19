/*
 * Tells ListAdapter how to diff branch search results. Two rows are the same item when their ids
 * match. A row is unchanged only when the whole result is equal and the branch refs also match, so
 * flipping the selected flag redraws the row.
 */
package circlet.android.ui.repositories.filters.branchSelection

import androidx.recyclerview.widget.DiffUtil

class BranchSelectionDiffCallback : DiffUtil.ItemCallback<BranchSelectionContract.BranchSearchResult>() {
    override fun areItemsTheSame(
        oldItem: BranchSelectionContract.BranchSearchResult,
        newItem: BranchSelectionContract.BranchSearchResult
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: BranchSelectionContract.BranchSearchResult,
        newItem: BranchSelectionContract.BranchSearchResult
    ): Boolean {
        return oldItem == newItem && oldItem.info.ref == newItem.info.ref
    }
}
