/*
 * Rows count as the same item when their profile ids match. Their contents are equal only when all
 * three ReviewerInfo fields are equal, so a new lifetime or loader makes a row rebind even when
 * the reviewer is unchanged.
 */
package circlet.android.ui.mr.reviewerSelection

import androidx.recyclerview.widget.DiffUtil

import circlet.android.ui.mr.reviewerSelection.ReviewerSelectionContract.ReviewerInfo

class ReviewerSelectionDiffCallback : DiffUtil.ItemCallback<ReviewerInfo>() {
    override fun areItemsTheSame(oldItem: ReviewerInfo, newItem: ReviewerInfo) =
        oldItem.reviewer.profile.id == newItem.reviewer.profile.id

    override fun areContentsTheSame(oldItem: ReviewerInfo, newItem: ReviewerInfo) =
        oldItem == newItem
}
