/*
 * Answers which dates a repetition pattern yields, counted from startDate. matches checks only a
 * date's day pattern. inInterval checks that the date's day, week, month or year is an active one.
 * nextDate walks forward one day at a time until both checks pass. MonthlyOnFirstWeekday is the
 * exception: it jumps month by month through nextMonthlyOnFirstWeekday. cursor is separate state
 * that only nextDateOnWeekdays reads.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDate
import circlet.platform.api.Weekday
import circlet.platform.api.dayOfMonth
import circlet.platform.api.daysBetween
import circlet.platform.api.lengthOfMonth
import circlet.platform.api.month
import circlet.platform.api.monthsBetween
import circlet.platform.api.plusDays
import circlet.platform.api.plusMonths
import circlet.platform.api.weekday

class RegularEventCounter(val freq: RecurrenceRuleFreq, val startDate: KotlinXDate) : EventCounter {

    /**
     * Starts at startDate; nextDateOnWeekdays reads it and leaves it unchanged.
     */
    internal var cursor: KotlinXDate = startDate


    /**
     * Daily spacing lives here: interval 3 accepts days 0, 3 and 6 after startDate, so inInterval
     * returns true for Daily.
     */
    fun matches(date: KotlinXDate): Boolean =
        when (freq) {
            is RecurrenceRuleFreq.Daily -> daysBetween(startDate, date) % freq.interval == 0
            is RecurrenceRuleFreq.Weekly -> date.weekday() in freq.weekdays
            is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> {
                // Gives the zero-based occurrence: if the month's first Tuesday is day 3, then day
                // 17 gives (17 - 3) / 7 = 2, which matches shift 2, the third Tuesday.
                freq.weekday == date.weekday() &&
                        (date.dayOfMonth() - firstWeekdayOnOrAfter(date, date.weekday()).dayOfMonth()) / 7 == freq.shift
            }
            is RecurrenceRuleFreq.MonthlyOnLastWeekday -> {
                // Accepts the weekday after daysInMonth - 7, so in a 31 day month days 25 to
                // 31 pass.
                freq.weekday == date.weekday() && date.dayOfMonth() > date.lengthOfMonth() - 7
            }
            is RecurrenceRuleFreq.MonthlyOnDate -> freq.day == date.dayOfMonth()
            is RecurrenceRuleFreq.MonthlyOnStartDate -> startDate.dayOfMonth() == date.dayOfMonth()
            is RecurrenceRuleFreq.Yearly -> {
                // Matches the month and day of startDate in any year; the spacing between years
                // comes from inInterval.
                startDate.dayOfMonth() == date.dayOfMonth() &&
                        startDate.month() == date.month()
            }
        }

    /**
     * Steps interval months from date's month, not from startDate, and requires candidate > date
     * so the result moves forward.
     */
    private fun nextMonthlyOnFirstWeekday(date: KotlinXDate, weekday: RecurrenceRuleFreq.MonthlyOnFirstWeekday): KotlinXDate {
        val firstOfMonth = date.firstOfMonth()
        // With shift 4 the fifth weekday can spill into the next month; the month check then
        // rejects it and that month is skipped.
        val candidate = firstWeekdayOnOrAfter(firstOfMonth, weekday.weekday).plusDays((weekday.shift) * 7)
        return if (candidate.month() == firstOfMonth.month() && candidate > date)
            candidate
        else
            nextMonthlyOnFirstWeekday(plusMonths(firstOfMonth, weekday.interval), weekday)
    }

    /**
     * Returns cursor itself if it falls on a listed weekday, otherwise a date at most six days
     * later; an empty list returns cursor.
     */
    internal fun nextDateOnWeekdays(days: List<Weekday>): KotlinXDate {
        if (days.isEmpty()) {
            return cursor
        } else {
            var date = cursor
            while (true) {
                val weekday = date.weekday()
                if (weekday in days) {
                    return date
                }
                date = date.plusDays(1)
            }
        }
    }

    /**
     * The first date after [date] that the rule yields: it matches, and it lies in an active
     * week, month or year of the interval counted from startDate.
     */
    fun nextDate(date: KotlinXDate): KotlinXDate {
        // The first-weekday pattern jumps between months instead of using the daily scan below.
        if (freq is RecurrenceRuleFreq.MonthlyOnFirstWeekday) return nextMonthlyOnFirstWeekday(date, freq)
        // Begins one day after date, so date itself is never returned.
        var next: KotlinXDate = date.plusDays(1)
        while (!matches(next) || !inInterval(next)) {
            next = next.plusDays(1)
        }
        return next
    }

    private fun inInterval(date: KotlinXDate): Boolean {
        // Counts the months between the months holding startDate and date; for example, Yearly
        // with interval 2 passes only at multiples of 24.
        val months = monthsBetween(startDate.firstOfMonth(), date.firstOfMonth())
        // For Weekly, adding startDate's weekday number before floorDiv by 7 turns a day offset
        // into a week index. floorDiv rounds down for dates before startDate. Interval 2 accepts
        // week indexes 0, 2 and 4.
        return when (freq) {
            is RecurrenceRuleFreq.Daily -> true
            // weeks are counted from the week (Sunday to Saturday) that holds startDate
            is RecurrenceRuleFreq.Weekly -> Math.floorDiv(daysBetween(startDate, date) + startDate.weekday().number, 7) % freq.interval == 0
            is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> months % freq.interval == 0
            is RecurrenceRuleFreq.MonthlyOnLastWeekday -> months % freq.interval == 0
            is RecurrenceRuleFreq.MonthlyOnDate -> months % freq.interval == 0
            is RecurrenceRuleFreq.MonthlyOnStartDate -> months % freq.interval == 0
            is RecurrenceRuleFreq.Yearly -> months % (12 * freq.interval) == 0
        }
    }

    companion object {
        /**
         * Scans the first seven days of date's month, so the result does not depend on date's own
         * day.
         */
        private fun firstWeekdayOnOrAfter(date: KotlinXDate, weekday: Weekday): KotlinXDate {
            val firstOfMonth = date.firstOfMonth()
            for (offset in 0..6) {
                val next = firstOfMonth.plusDays(offset)
                if (next.weekday() == weekday) {
                    return next
                }
            }
            error("can't get first $weekday relative to $date")
        }
    }
}
