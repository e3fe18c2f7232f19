/*
 * Compares filter chips for ListAdapter: both items are cast to CodeReviewListContract.Filter, so
 * any other item type throws ClassCastException; item sameness is full equality and content
 * sameness is an equal id.
 */
package circlet.android.ui.mr.codeReviewList

import androidx.recyclerview.widget.DiffUtil

class CodeReviewListFilterDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        oldItem as CodeReviewListContract.Filter

        newItem as CodeReviewListContract.Filter

        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        oldItem as CodeReviewListContract.Filter

        newItem as CodeReviewListContract.Filter

        return oldItem.id == newItem.id
    }
}
