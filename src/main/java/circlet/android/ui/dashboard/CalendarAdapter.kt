/*
 * Shows calendar items in a RecyclerView, using `CalendarItemDiffCallback` so that `ListAdapter`
 * can work out list updates. Each holder inflates the meeting layout at full width with wrapped
 * height. On bind, the holder's view is filled through `bind`, and a click passes the item's id
 * and its start and end times in epoch millis to `onItemClick`.
 */
package circlet.android.ui.dashboard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.platform.api.toEpochMillis
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewMeetingOnDashboardBinding

class CalendarAdapter(val onItemClick: (id: String, startTime: Long, endTime: Long) -> Unit) :
    ListAdapter<CalendarItemViewModel, RecyclerView.ViewHolder>(CalendarItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CalendarViewHolder(parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CalendarViewHolder).apply {
            val item = getItem(position)
            bind(itemView, item, binding.meetingLayout)
            // The click listener is replaced on every bind, so a recycled holder always reports
            // the item it currently shows.
            itemView.setOnClickListener {
                onItemClick.invoke(item.id, item.mi.start.toEpochMillis(), item.mi.end.toEpochMillis())
            }
        }
    }

    class CalendarViewHolder(context: Context) :
        RecyclerView.ViewHolder(
            View.inflate(context, R.layout.view_meeting_on_dashboard, null).also { view ->
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        ) {
        val binding: ViewMeetingOnDashboardBinding = ViewMeetingOnDashboardBinding.bind(itemView)
    }
}
