/*
 * Tells list diffing that two calendar items are the same entry when their ids match, and
 * unchanged only when the whole items are equal.
 */
package circlet.android.ui.dashboard

import androidx.recyclerview.widget.DiffUtil

class CalendarItemDiffCallback : DiffUtil.ItemCallback<CalendarItemViewModel>() {
    override fun areItemsTheSame(oldItem: CalendarItemViewModel, newItem: CalendarItemViewModel): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: CalendarItemViewModel, newItem: CalendarItemViewModel): Boolean {
        return oldItem == newItem
    }
}
