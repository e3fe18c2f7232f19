package circlet.android.runtime.widgets.groupAdapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are matched by id, then their contents compared as whole data-class values, so a row with
 * a kept id but changed fields is matched and then found different.
 */
class GroupItemDiffCallback : DiffUtil.ItemCallback<GroupItem>() {

    override fun areItemsTheSame(oldItem: GroupItem, newItem: GroupItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: GroupItem, newItem: GroupItem): Boolean {
        return oldItem == newItem
    }
}
