/*
 * Tells DiffUtil how to match and compare review participant rows, so ListAdapter updates only the
 * rows that changed.
 */
package circlet.android.ui.mr.codeReviewList.reviewParticipantSelection

import androidx.recyclerview.widget.DiffUtil

class AuthorSelectionDiffCallback : DiffUtil.ItemCallback<ReviewParticipantSelectionContract.ReviewParticipantResult>() {
    override fun areContentsTheSame(
        oldItem: ReviewParticipantSelectionContract.ReviewParticipantResult,
        newItem: ReviewParticipantSelectionContract.ReviewParticipantResult
    ): Boolean {
        // Data-class equality means a change in any field, including selected, lifetime or
        // imageLoader, triggers a rebind of that row.
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: ReviewParticipantSelectionContract.ReviewParticipantResult,
        newItem: ReviewParticipantSelectionContract.ReviewParticipantResult
    ): Boolean {
        // Rows with the same id count as one item, so a selection toggle updates the row in place.
        return oldItem.id == newItem.id
    }
}
