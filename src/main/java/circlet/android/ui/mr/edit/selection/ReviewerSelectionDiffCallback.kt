package circlet.android.ui.mr.edit.selection

import androidx.recyclerview.widget.DiffUtil

internal class ReviewerSelectionDiffCallback : DiffUtil.ItemCallback<SelectionContract.Element>() {

    /**
     * Identity is the stable key, so an item whose selection flag flips counts as a
     * changed item rather than a different one.
     */
    override fun areItemsTheSame(oldItem: SelectionContract.Element, newItem: SelectionContract.Element): Boolean = (oldItem.stableKey == newItem.stableKey)

    override fun areContentsTheSame(oldItem: SelectionContract.Element, newItem: SelectionContract.Element): Boolean = (oldItem == newItem)
}
