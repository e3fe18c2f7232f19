/*
 * Tells the schedule-options list how to diff: rows match by id, and a matched row is rebound only
 * when the two options are not equal.
 */
package circlet.android.ui.chat.scheduledMessageOptionsMenu

import androidx.recyclerview.widget.DiffUtil

class MessageScheduleOptionDiffCallback : DiffUtil.ItemCallback<ScheduledMessageOptionsContract.ScheduledTimeOption>() {
    override fun areItemsTheSame(
        oldItem: ScheduledMessageOptionsContract.ScheduledTimeOption,
        newItem: ScheduledMessageOptionsContract.ScheduledTimeOption
    ): Boolean = oldItem.id == newItem.id

    /**
     * SuggestedOption compares by data-class equality over its id and the wrapped option, while
     * CustomOption is a singleton and equals only itself.
     */
    override fun areContentsTheSame(
        oldItem: ScheduledMessageOptionsContract.ScheduledTimeOption,
        newItem: ScheduledMessageOptionsContract.ScheduledTimeOption
    ): Boolean = oldItem == newItem
}
