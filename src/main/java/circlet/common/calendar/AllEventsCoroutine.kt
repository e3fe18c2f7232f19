/*
 * Holds a date range and an optional prefix for the daily events view model, and turns the range
 * into start-of-day bounds when run.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDate
import circlet.platform.api.startOfDay
import circlet.platform.api.plusDays

private class AllEventsCoroutine(
        private val vm: CalendarDailyEventsVm,
        private val from: KotlinXDate,
        private val to: KotlinXDate,
        private val prefix: String?
) {
    suspend fun run() {
        val since = startOfDay(from)
        // Adding one day before truncating makes till the start of the day after to, an exclusive
        // end that covers all of the last day.
        val till = startOfDay(to.plusDays(1))
        TODO()
    }
}
