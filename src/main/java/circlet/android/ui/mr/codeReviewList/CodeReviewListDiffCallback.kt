/*
 * Tells DiffUtil how to compare code review rows. Rows count as the same item by review id, and as
 * the same content by equality of the whole data class.
 */
package circlet.android.ui.mr.codeReviewList

import androidx.recyclerview.widget.DiffUtil

class CodeReviewListDiffCallback : DiffUtil.ItemCallback<CodeReviewListContract.CodeReview>() {

    override fun areItemsTheSame(oldItem: CodeReviewListContract.CodeReview, newItem: CodeReviewListContract.CodeReview): Boolean {
        val oldVm = oldItem
        val newVm = newItem
        // Only the id decides identity, so a review whose fields change is updated in place rather
        // than removed and re-added.
        return oldVm.review.id == newVm.review.id
    }

    override fun areContentsTheSame(oldItem: CodeReviewListContract.CodeReview, newItem: CodeReviewListContract.CodeReview): Boolean {
        val oldVm = oldItem
        val newVm = newItem
        return oldVm == newVm
    }
}
