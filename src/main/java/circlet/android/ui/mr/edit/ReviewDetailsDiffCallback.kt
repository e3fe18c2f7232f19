/*
 * Tells the outer list's DiffUtil that two elements are the same row when their kind matches, and
 * that the row needs no rebind only when the two elements are equal.
 */
package circlet.android.ui.mr.edit

import androidx.recyclerview.widget.DiffUtil

internal class ReviewDetailsDiffCallback :
    DiffUtil.ItemCallback<MergeRequestEditContract.CodeReviewElement>() {
    override fun areItemsTheSame(
        oldItem: MergeRequestEditContract.CodeReviewElement,
        newItem: MergeRequestEditContract.CodeReviewElement
    ): Boolean {
        // A matching kind with changed content is reported as a change to that row, so it is
        // rebound in place rather than removed and inserted.
        return oldItem.kind == newItem.kind
    }

    override fun areContentsTheSame(
        oldItem: MergeRequestEditContract.CodeReviewElement,
        newItem: MergeRequestEditContract.CodeReviewElement
    ): Boolean {
        return oldItem == newItem
    }
}
