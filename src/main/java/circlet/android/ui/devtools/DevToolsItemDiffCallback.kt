package circlet.android.ui.devtools

import androidx.recyclerview.widget.DiffUtil
import circlet.android.ui.devtools.DevToolsContract.Item

/**
 * Rows are the same item when they are of one kind with the same key (the id for events).
 */
class DevToolsItemDiffCallback : DiffUtil.ItemCallback<Item>() {
    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = when (oldItem) {
        is Item.Arena -> newItem is Item.Arena && oldItem.key == newItem.key
        is Item.Timing -> newItem is Item.Timing && oldItem.key == newItem.key
        is Item.Event -> newItem is Item.Event && oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
}
