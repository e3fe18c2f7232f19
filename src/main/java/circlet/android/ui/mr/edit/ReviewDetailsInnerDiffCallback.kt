/*
 * Tells the inner lists' DiffUtil that two rows are the same item when their kind matches, and
 * that an item is unchanged only when the old and new elements are equal.
 */
package circlet.android.ui.mr.edit

import androidx.recyclerview.widget.DiffUtil

internal class ReviewDetailsInnerDiffCallback :
    DiffUtil.ItemCallback<MergeRequestEditContract.CodeReviewInnerElement>() {
    override fun areItemsTheSame(
        oldItem: MergeRequestEditContract.CodeReviewInnerElement,
        newItem: MergeRequestEditContract.CodeReviewInnerElement
    ): Boolean {
        return oldItem.kind == newItem.kind
    }

    override fun areContentsTheSame(
        oldItem: MergeRequestEditContract.CodeReviewInnerElement,
        newItem: MergeRequestEditContract.CodeReviewInnerElement
    ): Boolean {
        // The result depends on how each inner element type defines equals; when it returns false,
        // the row is rebound.
        return oldItem == newItem
    }
}
