/*
 * Keeps only the events that start after today and no more than eight days ahead.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDate
import circlet.platform.api.plusDays
import circlet.platform.api.toDate

private class UpcomingEventsFilter(private val vm: CalendarDailyEventsVm, private val todayDate: KotlinXDate) {
    operator fun invoke(it: CalendarEventInstance): Boolean {
        val start = it.eventStart().toDate()
        // The start must be strictly after today and no later than today plus eight days, so with
        // today D the dates D+1 through D+8 pass and D itself fails.
        return start.compareTo(todayDate) > 0 && todayDate.plusDays(8) >= start
    }
}
