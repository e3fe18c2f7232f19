package circlet.common.calendar

import circlet.platform.api.KotlinXDate
import circlet.platform.api.Weekday
import circlet.platform.api.dayOfMonth
import circlet.platform.api.dayOfWeek
import circlet.platform.api.daysBetween
import circlet.platform.api.daysInMonth
import circlet.platform.api.month
import circlet.platform.api.plusDays
import circlet.platform.api.plusMonths

/**
 * Walks forward from startDate; cursor holds the current position between calls.
 */
class RegularEventCounter(val freq: RecurrenceRuleFreq, val startDate: KotlinXDate) : EventCounter {

    internal var cursor: KotlinXDate = startDate


    /**
     * Daily counts days from startDate, so with interval 3 a date 6 days later matches. Weekly and
     * the monthly forms ignore interval here.
     */
    fun matches(date: KotlinXDate): Boolean =
        when (freq) {
            is RecurrenceRuleFreq.Daily -> (startDate.daysBetween(date)) % freq.interval == 0
            is RecurrenceRuleFreq.Weekly -> dayOfWeek(date) in freq.weekdays
            is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> {
                // Week index in the month: the 15th, when the first such weekday is the 1st, gives
                // (15-1)/7 = 2.
                freq.weekday == dayOfWeek(date) &&
                        (dayOfMonth(date) - dayOfMonth(firstWeekdayOnOrAfter(date, dayOfWeek(date)))) / 7 == freq.shift
            }
            is RecurrenceRuleFreq.MonthlyOnLastWeekday -> {
                // Accepts the weekday on or after daysInMonth - 7, so in a 31 day month days 24 to
                // 31 pass.
                freq.weekday == dayOfWeek(date) && dayOfMonth(date) >= date.daysInMonth() - 7
            }
            is RecurrenceRuleFreq.MonthlyOnDate -> freq.day == dayOfMonth(date)
            is RecurrenceRuleFreq.MonthlyOnStartDate -> dayOfMonth(startDate) == dayOfMonth(date)
            is RecurrenceRuleFreq.Yearly -> {
                dayOfMonth(startDate) == dayOfMonth(date) &&
                        month(startDate) == month(date)
            }
        }

    private fun nextMonthlyOnFirstWeekday(date: KotlinXDate, weekday: RecurrenceRuleFreq.MonthlyOnFirstWeekday): KotlinXDate {
        val firstOfMonth = firstOfMonth(date)
        // Shift 2 adds 14 days to the first matching weekday of the month.
        val candidate = firstWeekdayOnOrAfter(firstOfMonth, weekday.weekday).plusDays((weekday.shift) * 7)
        // A fifth weekday can spill into the next month; then the search moves interval months on
        // and tries again.
        return if (month(candidate) == month(firstOfMonth) && candidate > date)
            candidate
        else
            nextMonthlyOnFirstWeekday(firstOfMonth.plusMonths(weekday.interval), weekday)
    }

    /**
     * Returns cursor itself when it already falls on one of the days.
     */
    internal fun nextDateOnWeekdays(days: List<Weekday>): KotlinXDate =
        if (days.isEmpty()) {
            cursor
        } else {
            var date = cursor
            while (true) {
                val weekday = dayOfWeek(date)
                if (weekday in days) {
                    return date
                }
                date = date.plusDays(1)
            }
        }

    companion object {
        /**
         * Ignores the day of date and searches from the 1st of its month; some day in any seven is
         * the weekday, so the error is not reached.
         */
        private fun firstWeekdayOnOrAfter(date: KotlinXDate, weekday: Weekday): KotlinXDate {
            val firstOfMonth = firstOfMonth(date)
            for (offset in 0..6) {
                val next = firstOfMonth.plusDays(offset)
                if (dayOfWeek(next) == weekday) {
                    return next
                }
            }
            error("can't get first $weekday relative to $date")
        }
    }
}
