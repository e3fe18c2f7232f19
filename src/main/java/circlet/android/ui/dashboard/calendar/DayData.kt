package circlet.android.ui.dashboard.calendar

import org.joda.time.LocalDate

/**
 * class for represent day and him data
 *
 */
data class DayData(
    val dayOfWeek: String,
    val dayOfMonth: Int,
    val month: String,
    val year: Int,
    val localDate: LocalDate, // joda
    val isToday: Boolean,
) {
    // State of day, must be changed manual
    var isSelected = isToday // today by default
    /**
     * State flags sit outside the constructor, so they are left out of equals, hashCode and copy.
     */
    var isEnded   = false  // default false
    
}
