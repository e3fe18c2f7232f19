/*
 * Checks which DateFormat formatDateTime picks for a time, against a fixed now, in each mode.
 * Expected strings come from printing with that format's own formatter, so the tests check the
 * choice of format and not its pattern.
 */
package runtime.date

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

/** Which form a timestamp takes in lists and messages, by how long ago it was and the mode. */
class RelativeTimeTest {
    /**
     * A fixed UTC now makes every offset below land on a known day.
     */
    private val now = DateTime(2026, 3, 10, 12, 0, DateTimeZone.UTC) // a Tuesday

    private fun print(format: DateFormat, time: DateTime) = format.jodaTimeFormatter.print(time)

    @Test
    fun recentTimesReadAsAgoThenAsTimeOfDayThenAsDate() {
        // Under a minute back reads as "just now".
        assertEquals("just now", formatDateTime(now.minusSeconds(30), DateTimeMode.DEFAULT, now))
        // Under an hour reads in minutes, with a non-breaking space before "ago".
        assertEquals("59m\u00a0ago", formatDateTime(now.minusMinutes(59), DateTimeMode.DEFAULT, now))
        val earlierToday = now.minusHours(3)
        // Three hours back on the same day shows only the time of day.
        assertEquals(print(DateFormat.HOURS_AND_MINUTES, earlierToday), formatDateTime(earlierToday, DateTimeMode.DEFAULT, now))
        val lastMonth = now.minusDays(30)
        // Thirty days back in the same year gives a date and time without the year.
        assertEquals(print(DateFormat.NO_YEAR_DATE_TIME_NON_BREAKING, lastMonth), formatDateTime(lastMonth, DateTimeMode.DEFAULT, now))
        val lastYear = now.minusYears(1)
        // A time in an earlier year gives the full date and time.
        assertEquals(print(DateFormat.DATE_TIME_NON_BREAKING, lastYear), formatDateTime(lastYear, DateTimeMode.DEFAULT, now))
    }

    @Test
    fun futureTimesShowTheTimeOnlyWhenTheyAreToday() {
        val later = now.plusHours(2)
        assertEquals(print(DateFormat.HOURS_AND_MINUTES, later), formatDateTime(later, DateTimeMode.DEFAULT, now))
        val tomorrow = now.plusDays(1)
        // A future time on another day gets the full date and time, not a relative form.
        assertEquals(print(DateFormat.DATE_TIME_NON_BREAKING, tomorrow), formatDateTime(tomorrow, DateTimeMode.DEFAULT, now))
    }

    @Test
    fun compactTimesNarrowByDayWeekAndYear() {
        val monday = now.minusDays(1)
        // In COMPACT mode, yesterday shows its weekday name.
        assertEquals(print(DateFormat.WEEKDAY, monday), formatDateTime(monday, DateTimeMode.COMPACT, now))
        // under 120 days back, a date of the year before still shows month and day
        val december = DateTime(2025, 12, 20, 9, 0, DateTimeZone.UTC)
        // December 20 is 80 days back (11 + 31 + 28 + 10).
        assertEquals(print(DateFormat.MONTH_DAY, december), formatDateTime(december, DateTimeMode.COMPACT, now))
        val old = DateTime(2024, 6, 1, 9, 0, DateTimeZone.UTC)
        // June 2024 is well over 120 days back, so only the year is shown.
        assertEquals(print(DateFormat.YEAR, old), formatDateTime(old, DateTimeMode.COMPACT, now))
        // TABLE mode gives the dashed date-time for the same old date.
        assertEquals(print(DateFormat.DASHED_DATE_TIME, old), formatDateTime(old, DateTimeMode.TABLE, now))
    }
}
