/*
 * Lets `ListAdapter` compare old and new reviewer lists. A reviewer whose key is unchanged keeps
 * its row, and that row is rebound only when the old and new items are not equal.
 */
package circlet.android.ui.chatInfo.reviewers

import androidx.recyclerview.widget.DiffUtil

/**
 * Items match by key; the contents check uses equals of Reviewer.
 */
class DiffCallback : DiffUtil.ItemCallback<ChannelReviewersContract.Reviewer>() {

    override fun areItemsTheSame(
        oldItem: ChannelReviewersContract.Reviewer,
        newItem: ChannelReviewersContract.Reviewer
    ): Boolean {
        return oldItem.key == newItem.key
    }

    override fun areContentsTheSame(
        oldItem: ChannelReviewersContract.Reviewer,
        newItem: ChannelReviewersContract.Reviewer
    ): Boolean {
        return oldItem == newItem
    }

}
