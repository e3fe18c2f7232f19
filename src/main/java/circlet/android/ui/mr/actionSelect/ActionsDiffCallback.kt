/*
 * Tells ListAdapter how to match action rows when a new list is submitted.
 */
package circlet.android.ui.mr.actionSelect

import androidx.recyclerview.widget.DiffUtil
import mobile.code.review.model.MobileReviewUserAction

internal class ActionsDiffCallback<T> : DiffUtil.ItemCallback<MobileReviewUserAction.View<T>>() {
    /**
     * Items match only when the whole item is equal.
     */
    override fun areItemsTheSame(oldItem: MobileReviewUserAction.View<T>, newItem: MobileReviewUserAction.View<T>): Boolean = oldItem == newItem

    /**
     * Contents are compared by title alone, so a change only to the hint or style does not count
     * as a change.
     */
    override fun areContentsTheSame(oldItem: MobileReviewUserAction.View<T>, newItem: MobileReviewUserAction.View<T>): Boolean = oldItem.title == newItem.title
}
