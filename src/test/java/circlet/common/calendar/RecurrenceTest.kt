/*
 * Checks listInstances, which expands a recurring event into the occurrences that fall in a time
 * range. The event runs from 10:00 to 11:00 UTC starting on Monday the 5th, and repeats every
 * Monday and Wednesday. Each occurrence is reduced to start and end epoch millis, so whole lists
 * compare directly.
 */
package circlet.common.calendar

import circlet.platform.api.UTC
import circlet.platform.api.Weekday
import circlet.platform.api.fromZonedDateTime
import circlet.platform.api.toEpochMillis
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.ZoneId
import java.time.ZonedDateTime

class RecurrenceTest {
    private fun at(day: Int, hour: Int) = fromZonedDateTime(ZonedDateTime.of(2026, 1, day, hour, 0, 0, 0, ZoneId.of("UTC")))

    private fun meeting(ends: RecurrenceRuleEnds) = CalendarEventSpec(
        at(5, 10), at(5, 11), RecurrenceRule(RecurrenceRuleFreq.Weekly(listOf(Weekday.MONDAY, Weekday.WEDNESDAY), 1), ends),
        false, UTC, null, null, null, null
    )

    /**
     * Range bounds are midnight at the start of the given days.
     */
    private fun startsBetween(spec: CalendarEventSpec, fromDay: Int, toDay: Int) =
        listInstances(spec, at(fromDay, 0), at(toDay, 0)).map { it.start.toEpochMillis() to it.end.toEpochMillis() }

    @Test
    fun aWeeklyMeetingFallsOnItsWeekdaysWithinTheRange() {
        assertEquals(
            listOf(5, 7, 12, 14).map { at(it, 10).toEpochMillis() to at(it, 11).toEpochMillis() },
            startsBetween(meeting(RecurrenceRuleEnds.Never()), 5, 19)
        )
        // From the 6th to the 9th, only Wednesday the 7th falls inside.
        assertEquals(listOf(at(7, 10).toEpochMillis()), startsBetween(meeting(RecurrenceRuleEnds.Never()), 6, 9).map { it.first })
    }

    @Test
    fun aCountedSeriesStops() {
        // TotalCount(3) stops the series at three meetings, though the range holds more Mondays
        // and Wednesdays.
        assertEquals(3, startsBetween(meeting(RecurrenceRuleEnds.TotalCount(3)), 5, 31).size)
    }
}
