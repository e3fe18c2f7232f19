package circlet.android.runtime.widgets.groupAdapter

import androidx.recyclerview.widget.DiffUtil

/**
 * a compares whole data-class values, while b compares only ids, so a row with a kept id but
 * changed fields is matched and then found different.
 */
class GroupItemDiffCallback : DiffUtil.ItemCallback<GroupItem>() {

    override fun areItemsTheSame(oldItem: GroupItem, newItem: GroupItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: GroupItem, newItem: GroupItem): Boolean {
        return oldItem.id == newItem.id
    }
}
