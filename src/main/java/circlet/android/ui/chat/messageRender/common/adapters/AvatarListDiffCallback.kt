package circlet.android.ui.chat.messageRender.common.adapters

import androidx.recyclerview.widget.DiffUtil

/**
 * Same key means the same item, and full equality means its contents are unchanged.
 */
class AvatarListDiffCallback : DiffUtil.ItemCallback<AvatarListItem>() {
    override fun areContentsTheSame(oldItem: AvatarListItem, newItem: AvatarListItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: AvatarListItem, newItem: AvatarListItem): Boolean {
        // Items with equal ids are treated as one item, so ids must be unique within a list.
        return oldItem.id == newItem.id
    }
}
