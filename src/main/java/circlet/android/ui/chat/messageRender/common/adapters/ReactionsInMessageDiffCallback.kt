/*
 * Tells ListAdapter that two reactions are the same item when their ids match, and need rebinding
 * when they are not equal as whole objects.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import androidx.recyclerview.widget.DiffUtil
import circlet.android.ui.common.ReactionViewModel

class ReactionsInMessageDiffCallback : DiffUtil.ItemCallback<ReactionViewModel>() {
    override fun areContentsTheSame(oldItem: ReactionViewModel, newItem: ReactionViewModel): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: ReactionViewModel, newItem: ReactionViewModel): Boolean {
        return oldItem.id == newItem.id
    }
}
