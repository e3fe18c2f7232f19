/*
 * Computes the first and last visible day of a calendar view around a given date. viewEndDate
 * first asks advanceDate for the view's start, then offsets it by the view's length. MONTH and
 * SCHEDULE instead take their end from the given date's month end.
 */
package circlet.platform.api.settings

import circlet.platform.api.KotlinXDate
import circlet.platform.api.endOfMonth
import circlet.platform.api.moveToWeekday
import circlet.platform.api.plusDays
import circlet.platform.api.startOfMonth
import circlet.platform.api.weekdayOf

fun advanceDate(viewSetting: CalendarViewSetting, date: KotlinXDate, startDayOfWeekInt: Int): KotlinXDate {
    when (viewSetting) {
        CalendarViewSetting.DAY -> return date
        // DAYS and WEEK share the same start, snapped to the configured first weekday.
        CalendarViewSetting.DAYS, CalendarViewSetting.WEEK -> return date.moveToWeekday(weekdayOf(startDayOfWeekInt))
        CalendarViewSetting.MONTH -> return date.startOfMonth().moveToWeekday(weekdayOf(startDayOfWeekInt))
        // SCHEDULE starts on the month's first day with no weekday snapping.
        CalendarViewSetting.SCHEDULE -> return date.startOfMonth()
    }
}

fun viewEndDate(viewSetting: CalendarViewSetting, date: KotlinXDate, startDayOfWeekInt: Int): KotlinXDate {
    val startDate = advanceDate(viewSetting, date, startDayOfWeekInt)
    when (viewSetting) {
        CalendarViewSetting.DAY -> return startDate
        // The offsets are inclusive: plus 4 gives five visible days, and WEEK's plus 6 gives
        // seven.
        CalendarViewSetting.DAYS -> return startDate.plusDays(4)
        CalendarViewSetting.WEEK -> return startDate.plusDays(6)
        CalendarViewSetting.MONTH -> {
            var end = date.endOfMonth()
            end = end.moveToWeekday(weekdayOf(startDayOfWeekInt))
            // Snapping the month's last day to the start weekday and adding 6 covers the trailing
            // partial week.
            return end.plusDays(6)
        }
        CalendarViewSetting.SCHEDULE -> return date.endOfMonth()
    }
}
