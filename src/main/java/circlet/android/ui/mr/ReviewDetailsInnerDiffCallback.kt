/*
 * Compares inner code-review elements for DiffUtil the same way: item identity is full equals
 * equality, and content sameness is decided only by matching type values.
 */
package circlet.android.ui.mr

import androidx.recyclerview.widget.DiffUtil

internal class ReviewDetailsInnerDiffCallback : DiffUtil.ItemCallback<MergeRequestDetailsContract.CodeReviewInnerElement>() {
    override fun areItemsTheSame(
        oldItem: MergeRequestDetailsContract.CodeReviewInnerElement,
        newItem: MergeRequestDetailsContract.CodeReviewInnerElement
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: MergeRequestDetailsContract.CodeReviewInnerElement,
        newItem: MergeRequestDetailsContract.CodeReviewInnerElement
    ): Boolean {
        return oldItem.type == newItem.type
    }
}
