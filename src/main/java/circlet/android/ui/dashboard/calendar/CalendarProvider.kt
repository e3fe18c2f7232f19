package circlet.android.ui.dashboard.calendar

import java.util.Calendar
import java.util.Locale
import org.joda.time.Days
import org.joda.time.LocalDate

/**
 * Provide data for calendar UI
 */
class CalendarProvider {

    /**
     * Shared and mutated on each createDayData call, so this provider is not suited to concurrent
     * use.
     */
    private val calendar = Calendar.getInstance()


    /* Outcome functions */
    fun createDaysRange(start: LocalDate, end: LocalDate, selectedDate: DayData): List<DayData> {
        val days = mutableListOf<DayData>()
        val localNow = LocalDate.now()

        // Range is inclusive of both ends, hence 0..daysCount; equal start and end yield one day,
        // and end before start yields an empty list.
        val daysCount = Days.daysBetween(start, end).days
        var day = start
        for (i in 0..daysCount) {
            // the selected day keeps its own instance
            if (selectedDate.localDate != day) {
                val isToday = localNow == day
                val isEnded = day < localNow
                days.add(createDayData(day, isToday, isSelected = false, isEnded = isEnded))
            } else {
                days.add(selectedDate)
            }
            day = day.plusDays(1)
        }
        return days
    }
    
    /**
     * Create calendar day by date
     * @param date
     * @param isToday for helper
     * @param isEnded date is ended or not
     */

    fun createDayData(date: LocalDate, isToday: Boolean, isSelected: Boolean = isToday, isEnded: Boolean): DayData {
        val jodaMonthOfYear = date.monthOfYear().get()
        val jodaDayOfWeek = date.dayOfWeek
        val jodaDayOfMonth = date.dayOfMonth
        
        // Calendar months are zero-based while Joda months start at 1.
        calendar.set(Calendar.MONTH, (jodaMonthOfYear - 1))
        // Joda weekdays run Monday=1..Sunday=7, Calendar Sunday=1..Saturday=7; adding 1 maps
        // Monday to 2 but Sunday becomes 8, which the lenient Calendar handles by rolling over.
        calendar.set(Calendar.DAY_OF_WEEK, jodaDayOfWeek + 1)
        // Setting the full date last makes it take precedence, so month and weekday match the date.
        calendar.set(date.year, jodaMonthOfYear - 1, jodaDayOfMonth)
        
        // Weekday is reduced to its first letter in US English, e.g. Monday becomes M.
        val dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US)!!
            .subSequence(0, 1).toString()
        val dayOfMonth = jodaDayOfMonth
        val month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US)!!
        val year = date.yearOfEra().get()
        
        return DayData(dayOfWeek, dayOfMonth, month, year, date, isToday).apply {
            this.isSelected = isSelected
            this.isEnded = isEnded
        }
    }
}
