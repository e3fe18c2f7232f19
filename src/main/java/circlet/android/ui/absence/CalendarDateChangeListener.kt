/*
 * Stores the day picked on a CalendarView into a shared ObjectRef that other listeners can read;
 * every kind value does the same.
 */
package circlet.android.ui.absence

import android.widget.CalendarView
import circlet.platform.api.KotlinXDate
import circlet.platform.api.dateOf
import kotlin.jvm.internal.Ref

class CalendarDateChangeListener(
    val kind: Int,
    val selectedDate: Ref.ObjectRef<KotlinXDate>
) : CalendarView.OnDateChangeListener {

    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        when (kind) {
            // CalendarView months count from zero, so month 0 becomes 1 and month 11 becomes 12
            // before dateOf builds the date.
            0 -> selectedDate.element = dateOf(year, month + 1, dayOfMonth)
            else -> selectedDate.element = dateOf(year, month + 1, dayOfMonth)
        }
    }
}
