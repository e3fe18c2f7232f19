/*
 * Shows one calendar day per item, bound straight from days, which holds the same list object the
 * caller passed in. Each bind writes the texts, lets the DayDrawer restyle the number and then
 * hands the holder to the click and bound callbacks.
 */
package circlet.android.ui.dashboard.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.dashboard.calendar.DayDrawer.TypeDay.ENDED_DAY
import circlet.android.ui.dashboard.calendar.DayDrawer.TypeDay.SELECTED_DAY
import circlet.android.ui.dashboard.calendar.DayDrawer.TypeDay.SIMPLE_DAY
import circlet.android.ui.dashboard.calendar.DayDrawer.TypeDay.TODAY
import com.jetbrains.space.R

/**
 * The adapter for calendar
 */
class CalendarAdapter(listDayData: MutableList<DayData>,
                      var drawer: DayDrawer,
                      val onItemClick: (viewHolder: MyViewHolder) -> Unit,
                      val onItemBound: (viewHolder: MyViewHolder) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // local data
    val days: MutableList<DayData> = listDayData
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_calendar_day, parent, false)
        return MyViewHolder(rootView)
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Set day in calendar
        val itemHolder = holder as MyViewHolder
        val dayData = days[position]
        
        // display data
        itemHolder.dayOfWeekView.text = dayData.dayOfWeek
        itemHolder.dayNumberView.text = dayData.dayOfMonth.toString()
        // Set before styling and the callbacks because they read holder.dayData, and reading it
        // before the first assignment throws.
        itemHolder.dayData = dayData
        
        // Decorator by drawer
        drawer.run {
            // Styles run in order: SIMPLE_DAY first resets a recycled holder, then each matching
            // flag overwrites the background and number colour, so a day that is both today and
            // selected ends up with the selected look.
            itemHolder.dayOfWeekView.setTextColor(defaultTextColor)
            applyDayStyle(itemHolder, SIMPLE_DAY)
            if (itemHolder.dayData.isToday) applyDayStyle(itemHolder, TODAY)
            if (itemHolder.dayData.isEnded) applyDayStyle(itemHolder, ENDED_DAY)
            if (itemHolder.dayData.isSelected) applyDayStyle(itemHolder, SELECTED_DAY)
        }
        
        // Replaced on every bind, so a recycled view reports the holder with its current day.
        itemHolder.itemView.setOnClickListener {
            onItemClick.invoke(itemHolder)
        }
        onItemBound.invoke(itemHolder)
    }
    
    override fun getItemCount(): Int {
        return days.size
    }
    
    /**
     * holder
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once when the holder is created and reused across rebinds.
         */
        val dayOfWeekView: TextView = view.findViewById(R.id.dayOfWeekView)
        val dayNumberView: TextView = view.findViewById(R.id.dayNumberView)
        
        // set in onBindViewHolder
        lateinit var dayData: DayData
    }
    
}
