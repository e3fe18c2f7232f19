package circlet.android.ui.mr.edit.selection

import androidx.recyclerview.widget.DiffUtil

internal class ReviewerSelectionDiffCallback : DiffUtil.ItemCallback<SelectionContract.Element>() {

    /**
     * Identity is full data-class equality, so an item whose selection flag flips counts as a
     * different item rather than a changed one.
     */
    override fun areItemsTheSame(oldItem: SelectionContract.Element, newItem: SelectionContract.Element): Boolean = (oldItem == newItem)

    override fun areContentsTheSame(oldItem: SelectionContract.Element, newItem: SelectionContract.Element): Boolean = (oldItem.stableKey == newItem.stableKey)
}
