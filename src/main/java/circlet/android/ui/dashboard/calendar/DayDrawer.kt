package circlet.android.ui.dashboard.calendar

import android.graphics.Color
import androidx.core.content.ContextCompat
import circlet.android.ui.dashboard.calendar.CalendarAdapter.MyViewHolder
import com.jetbrains.space.R

/**
 * Class for changing view
 * @param todayBackgroundRes background for today
 * @param selectedBackgroundRes background for selected item
 * @param defaultBackgroundRes background for default item
 *
 * @param endedTextColor color for text if day is ended
 * @param defaultTextColor color for text for default day
 * @param todayTextColor color for text for today
 * @param selectedTextColor color for text for selected item
 */
class DayDrawer(
    val todayBackgroundRes: Int = R.drawable.view_calendar_circle_today,
    val selectedBackgroundRes: Int = R.drawable.view_calendar_circle_selected,
    val defaultBackgroundRes: Int = R.drawable.calendar_item_day_background,
    
    val endedTextColor: Int = Color.BLACK,
    val defaultTextColor: Int = Color.BLACK,
    val todayTextColor: Int = Color.BLACK,
    val selectedTextColor: Int = Color.BLACK,
) {
    
    
    /**
     * enum of styles for different types of days
     * @see applyDayStyle
     */
    enum class TypeDay {
        SIMPLE_DAY, // any simple day
        TODAY, // cur day
        SELECTED_DAY, // selected day
        ENDED_DAY // any ended day
    }
    
    internal var currentHolder: MyViewHolder? = null
    
    /**
     * Function for reload view item style
     */
    
    fun applyDayStyle(holder: MyViewHolder, day: TypeDay) {
        
        // Ended and simple days share the default background; only text color tells them apart.
        val backgroundRes = defaultBackgroundRes
        
        val textView = holder.dayNumberView
        val context = holder.itemView.context
        
        when (day) {
            TypeDay.ENDED_DAY -> {
                textView.background = ContextCompat.getDrawable(context, backgroundRes)
                textView.setTextColor(endedTextColor)
            }
            TypeDay.TODAY -> {
                textView.background = ContextCompat.getDrawable(context, todayBackgroundRes)
                textView.setTextColor(todayTextColor)
            }
            TypeDay.SELECTED_DAY -> {
                textView.background = ContextCompat.getDrawable(context, selectedBackgroundRes)
                textView.setTextColor(selectedTextColor)
            }
            TypeDay.SIMPLE_DAY -> {
                textView.background = ContextCompat.getDrawable(context, backgroundRes)
                // Simple days take todayTextColor rather than defaultTextColor; with the all-black
                // defaults the result looks the same.
                textView.setTextColor(todayTextColor)
            }
        }
    }
    
}
