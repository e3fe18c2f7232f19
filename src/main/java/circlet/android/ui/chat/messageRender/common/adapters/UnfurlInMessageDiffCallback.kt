/*
 * Lets RecyclerView's DiffUtil match unfurl items by id and detect changed contents through
 * data-class equality.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import androidx.recyclerview.widget.DiffUtil

class UnfurlInMessageDiffCallback : DiffUtil.ItemCallback<UnfurlInMessage>() {

    override fun areItemsTheSame(oldItem: UnfurlInMessage, newItem: UnfurlInMessage): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: UnfurlInMessage, newItem: UnfurlInMessage): Boolean =
        oldItem == newItem
}
