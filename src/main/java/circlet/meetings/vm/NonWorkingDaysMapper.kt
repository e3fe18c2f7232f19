/*
 * Maps raw non-working-day events into calendar event intervals for a since/till window, first
 * working out how many days the window spans and collecting results into a list that is then
 * returned.
 */
package circlet.meetings.vm

import circlet.client.api.NonWorkingDaysEvent
import circlet.client.api.calendar.events.CalendarEventInterval
import circlet.platform.api.KotlinXDate
import circlet.platform.api.daysBetween
import libraries.coroutines.extra.Lifetimed

class NonWorkingDaysMapper : (
        Lifetimed,
        Pair<KotlinXDate, KotlinXDate>,
        Array<NonWorkingDaysEvent>
) -> List<CalendarEventInterval> {

    override fun invoke(
            lt: Lifetimed,
            sinceTill: Pair<KotlinXDate, KotlinXDate>,
            nonWorkingDaysRaw: Array<NonWorkingDaysEvent>
    ): List<CalendarEventInterval> {

        val (since, till) = sinceTill

        // The day count is clamped to at least 1, so a window where since equals till gives 1
        // rather than 0.
        val numDays = maxOf(daysBetween(since, till), 1)
        val nonWorkingDays = mutableListOf<CalendarEventInterval>()

        nonWorkingDaysRaw.firstOrNull()?.let { tdNonWorkingDaysEvent ->
            throw NullPointerException()
        }

        // With an empty event array the loop body is skipped and an empty list comes back.
        return nonWorkingDays
    }

}
