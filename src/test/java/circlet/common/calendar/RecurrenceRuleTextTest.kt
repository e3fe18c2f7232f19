/*
 * Checks three outputs of a recurrence rule: formatRule's RRULE line, recurrenceText's readable
 * wording relative to a start time, and lastDateOfRecurrence's final day of a series. Every time
 * comes from at, at 10:00 UTC. The readable-text and last-date checks start on the 5th of January
 * 2026, a Monday, so weekly and monthly results can be traced by day number.
 */
package circlet.common.calendar

import circlet.platform.api.Weekday
import circlet.platform.api.WeekdayFormat
import circlet.platform.api.dateOf
import circlet.platform.api.fromZonedDateTime
import circlet.platform.api.toIsoString
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * How a meeting's recurrence is written out: the iCalendar RRULE line, the text a person reads,
 * and the last date of a counted series.
 */
class RecurrenceRuleTextTest {
    private fun at(year: Int, month: Int, day: Int) =
        fromZonedDateTime(ZonedDateTime.of(year, month, day, 10, 0, 0, 0, ZoneId.of("UTC")))

    private val mwf = listOf(Weekday.MONDAY, Weekday.WEDNESDAY, Weekday.FRIDAY)

    @Test
    fun theRRuleLineNamesTheDaysTheIntervalAndTheEnd() {
        // Days appear in BYDAY as two-letter codes in list order, followed by INTERVAL, then COUNT
        // for a TotalCount end.
        assertEquals(
            "RRULE:FREQ=WEEKLY;BYDAY=MO,WE;INTERVAL=2;COUNT=5",
            formatRule(RecurrenceRule(RecurrenceRuleFreq.Weekly(listOf(Weekday.MONDAY, Weekday.WEDNESDAY), 2), RecurrenceRuleEnds.TotalCount(5)))
        )
        // The weekday index is zero-based: 0 becomes the 1 in 1MO. INTERVAL=1 is still written,
        // and a Never end adds no end part.
        assertEquals(
            "RRULE:FREQ=MONTHLY;BYDAY=1MO;INTERVAL=1",
            formatRule(RecurrenceRule(RecurrenceRuleFreq.MonthlyOnFirstWeekday(Weekday.MONDAY, 0, 1), RecurrenceRuleEnds.Never()))
        )
        // A last-weekday rule is written with -1. An end date becomes UNTIL at 23:59:59 UTC of
        // that day, so the whole day counts.
        assertEquals(
            "RRULE:FREQ=MONTHLY;BYDAY=-1FR;INTERVAL=1;UNTIL=20240105T235959Z",
            formatRule(RecurrenceRule(RecurrenceRuleFreq.MonthlyOnLastWeekday(Weekday.FRIDAY, 1), RecurrenceRuleEnds.OnDate(dateOf(2024, 1, 5))))
        )
        // A day of the month is written as BYMONTHDAY.
        assertEquals(
            "RRULE:FREQ=MONTHLY;BYMONTHDAY=15;INTERVAL=3",
            formatRule(RecurrenceRule(RecurrenceRuleFreq.MonthlyOnDate(15, 3), RecurrenceRuleEnds.Never()))
        )
    }

    @Test
    fun theReadableTextNamesWeekdaysAllDaysAndOrdinals() {
        val start = at(2026, 1, 5)
        fun text(freq: RecurrenceRuleFreq, format: WeekdayFormat = WeekdayFormat.LONG) =
            RecurrenceRule(freq, RecurrenceRuleEnds.Never()).recurrenceText(start, format)

        val workWeek = listOf(Weekday.MONDAY, Weekday.TUESDAY, Weekday.WEDNESDAY, Weekday.THURSDAY, Weekday.FRIDAY)
        // Exactly Monday to Friday reads as "weekdays"; five days that include Sunday are listed
        // out instead.
        assertEquals("weekly, on weekdays", text(RecurrenceRuleFreq.Weekly(workWeek, 1)))
        val fiveWithSunday = listOf(Weekday.SUNDAY, Weekday.MONDAY, Weekday.TUESDAY, Weekday.WEDNESDAY, Weekday.THURSDAY)
        // Named days are joined with commas and a final "and".
        assertEquals("weekly, on Sunday, Monday, Tuesday, Wednesday and Thursday", text(RecurrenceRuleFreq.Weekly(fiveWithSunday, 1)))
        assertEquals("every 2 weeks, on Monday, Wednesday and Friday", text(RecurrenceRuleFreq.Weekly(mwf, 2)))
        // All seven days read as "all days", while an empty list drops the "on" part altogether.
        assertEquals("weekly, on all days", text(RecurrenceRuleFreq.Weekly(Weekday.values().toList(), 1)))
        // MEDIUM format abbreviates day names.
        assertEquals("weekly, on Mon", text(RecurrenceRuleFreq.Weekly(listOf(Weekday.MONDAY), 1), WeekdayFormat.MEDIUM))
        assertEquals("weekly", text(RecurrenceRuleFreq.Weekly(emptyList(), 1)))
        assertEquals("every 3 days", text(RecurrenceRuleFreq.Daily(3)))
        // Index 1 is the second weekday of the month.
        assertEquals("every 2 months, on the second Tue", text(RecurrenceRuleFreq.MonthlyOnFirstWeekday(Weekday.TUESDAY, 1, 2), WeekdayFormat.MEDIUM))
        // MonthlyOnStartDate takes its day from start, which is the 5th.
        assertEquals("monthly, on day 5", text(RecurrenceRuleFreq.MonthlyOnStartDate(1)))
        assertEquals("monthly, on last Friday", text(RecurrenceRuleFreq.MonthlyOnLastWeekday(Weekday.FRIDAY, 1)))
        // 545 minutes is 9 hours and 5 minutes, each part padded to two digits.
        assertEquals("09:05", formatMinutesOfDay(545))
    }

    @Test
    fun aCountedSeriesEndsOnItsLastOccurrence() {
        val monday = at(2026, 1, 5)
        // count includes the first occurrence at start, as the every-second-day case shows.
        fun last(freq: RecurrenceRuleFreq, count: Int, start: circlet.platform.api.KotlinXDateTime = monday) =
            lastDateOfRecurrence(RecurrenceRuleEnds.TotalCount(count), freq, start)?.toIsoString()

        // three days a week: the 7th meeting opens the third week, the 5th is that Wednesday of the second
        assertEquals("2026-01-19", last(RecurrenceRuleFreq.Weekly(mwf, 1), 7))
        // The fifth meeting: Monday 5, Wednesday 7, Friday 9, Monday 12, Wednesday 14.
        assertEquals("2026-01-14", last(RecurrenceRuleFreq.Weekly(mwf, 1), 5))
        // Every second day from the 5th: 5, 7, 9, 11.
        assertEquals("2026-01-11", last(RecurrenceRuleFreq.Daily(2), 4))
        // a 29 February meeting only comes back in leap years
        assertEquals("2028-02-29", last(RecurrenceRuleFreq.Yearly(1), 2, at(2024, 2, 29)))
        // From the 5th, the second yearly occurrence falls on the same day one year later.
        assertEquals("2027-01-05", last(RecurrenceRuleFreq.Yearly(1), 2))
        // the 31st skips the months that have none
        assertEquals("2026-05-31", last(RecurrenceRuleFreq.MonthlyOnDate(31, 1), 3, at(2026, 1, 31)))
        // The last Fridays after the 5th are the 30th of January and then the 27th of February.
        assertEquals("2026-02-27", last(RecurrenceRuleFreq.MonthlyOnLastWeekday(Weekday.FRIDAY, 1), 2))
        // A weekly rule that names no day yields null.
        assertNull(last(RecurrenceRuleFreq.Weekly(emptyList(), 1), 3))
        // With an OnDate end, the end date itself comes back.
        assertEquals("2024-01-05", lastDateOfRecurrence(RecurrenceRuleEnds.OnDate(dateOf(2024, 1, 5)), RecurrenceRuleFreq.Daily(1), monday)?.toIsoString())
    }
}
