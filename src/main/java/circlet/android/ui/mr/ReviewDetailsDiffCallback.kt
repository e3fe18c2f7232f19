/*
 * Compares top-level code-review list elements for DiffUtil. Items count as the same only when
 * they are equal by equals, and their contents count as the same when their type values match.
 */
package circlet.android.ui.mr

import androidx.recyclerview.widget.DiffUtil

internal class ReviewDetailsDiffCallback : DiffUtil.ItemCallback<MergeRequestDetailsContract.CodeReviewElement>() {
    override fun areItemsTheSame(
        oldItem: MergeRequestDetailsContract.CodeReviewElement,
        newItem: MergeRequestDetailsContract.CodeReviewElement
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: MergeRequestDetailsContract.CodeReviewElement,
        newItem: MergeRequestDetailsContract.CodeReviewElement
    ): Boolean {
        return oldItem.type == newItem.type
    }
}
