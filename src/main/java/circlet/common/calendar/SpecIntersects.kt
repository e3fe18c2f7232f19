/*
 * Works out when a recurring calendar event starts for the last time. findLastStart takes a
 * candidate date from lastDateOfRecurrence, which uses only the end rule and frequency. It turns
 * that date into a start in the event's own zone through startOnDate, then checks it with
 * occurrenceDate and steps back one period if the check fails. The extension functions below do
 * the month arithmetic that the monthly rules need.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.dateOf
import circlet.platform.api.dayOfMonth
import circlet.platform.api.lengthOfMonth
import circlet.platform.api.month
import circlet.platform.api.plusDays
import circlet.platform.api.plusDaysToTime
import circlet.platform.api.plusMonths
import circlet.platform.api.plusUnits
import circlet.platform.api.toDate
import circlet.platform.api.toZone
import circlet.platform.api.weekday
import circlet.platform.api.withDayOfMonth
import circlet.platform.api.year

import java.time.temporal.ChronoUnit

import libraries.klogging.KLoggers

const val origin = 0
private val logger = KLoggers.logger { "Spec" }

/**
 * A non-recurring event returns its own start in the event zone, and a null candidate date from
 * lastDateOfRecurrence gives null.
 */
fun findLastStart(event: CalendarEventSpec): KotlinXDateTime? {
    val start = event.start.toZone(event.timezone)
    val rr = event.recurrenceRule ?: return start
    val freq = rr.frequency
    val lastDate = lastDateOfRecurrence(rr.ends, freq, start) ?: return null
    val lastStart = event.startOnDate(lastDate)
    // Special case when count does not match *actual* occurrences of the event.
    if (occurrenceDate(event, lastStart, inclusive = true) != null) {
        return lastStart
    }
    // Step back by at most one recurrence period
    val days = when (freq) {
        is RecurrenceRuleFreq.Daily -> 1 * freq.interval
        is RecurrenceRuleFreq.Weekly -> 7 * freq.interval
        is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> 31 * freq.interval
        is RecurrenceRuleFreq.MonthlyOnLastWeekday -> 31 * freq.interval
        is RecurrenceRuleFreq.MonthlyOnDate -> 31 * freq.interval
        is RecurrenceRuleFreq.MonthlyOnStartDate -> 31 * freq.interval
        is RecurrenceRuleFreq.Yearly -> 365 * freq.interval
    }
    // The step is one whole period: weekly with interval 2 steps back 14 days, and monthly with
    // interval 3 steps back 93 days. If occurrenceDate finds nothing from there, the result is
    // null.
    val maybeLastDate = occurrenceDate(event, lastStart.plusDaysToTime(-days), inclusive = true)
    return maybeLastDate?.let { event.startOnDate(it) }
}

/**
 * An OnDate end returns its date unchanged, and a TotalCount end is converted per frequency. Every
 * other combination gives null.
 */
fun lastDateOfRecurrence(ends: RecurrenceRuleEnds, freq: RecurrenceRuleFreq, start: KotlinXDateTime): KotlinXDate? {
    if (ends is RecurrenceRuleEnds.OnDate) {
        return ends.date
    }
    if (ends is RecurrenceRuleEnds.TotalCount) {
        @Suppress("NAME_SHADOWING")
        val count = ends.count
        if (freq is RecurrenceRuleFreq.Daily)
            // Occurrence k sits at (k-1)*interval days, so count 5 with interval 2 ends 8 days
            // after start.
            return start.plusDaysToTime((count - 1) * freq.interval).toDate()
        if (freq is RecurrenceRuleFreq.Weekly) {
            val weekdays = freq.weekdays
            val size = weekdays.size
            if (size == 0) {
                return null
            }
            // For a Monday start with weekdays Mon and Wed, interval 1 and count 4: weeks = 1 and
            // inc = 1. The 7-day window starting 7 days later has offsets [0, 2], so the last date
            // is start plus 9 days.
            val weeks = (count - 1) / size
            val inc = (count - 1) % size
            val weekOffsets = (0..6).mapNotNull { o ->
                if (weekdays.contains(
                        start.plusDaysToTime(
                            freq.interval * weeks * 7 + o
                        ).weekday()
                    )
                ) o else null
            }
            return start.plusDaysToTime(freq.interval * weeks * 7 + weekOffsets[inc]).toDate()
        }
        if (freq is RecurrenceRuleFreq.Yearly) {
            // A Feb 29 start only recurs in leap years, so the step is widened to a multiple of 4.
            // Interval 1 becomes 4, so count 3 lands 8 years on.
            val interval = if (start.month() == 2 && start.dayOfMonth() == 29) {
                runtime.Math.leastCommonMultiple(freq.interval, 4)
            } else freq.interval

            return start.plusUnits(ChronoUnit.YEARS, ((count - 1) * interval).toLong()).toDate()
        }
        if (freq is RecurrenceRuleFreq.MonthlyOnDate) {
            val day = start.dayOfMonth()
            var cand = start.toDate()
            // If the start is not on the rule's day, the first occurrence is the next later date
            // that carries that day.
            if (day != freq.day) run {
                cand = cand.nextDateWithDay(freq.day, interval = 1)
            }

            // Days below 29 exist in every month, so plain month addition works. Higher days step
            // through nextDateWithDay count-1 times, which passes over months too short to hold
            // them.
            cand = if (cand.dayOfMonth() < 29) {
                plusMonths(cand, (count - 1) * freq.interval)
            } else {
                val dm = cand.dayOfMonth()
                (0..count - 2).fold(cand, { acc, _ -> acc.nextDateWithDay(dm, freq.interval) })
            }
            return cand
        }
        if (freq is RecurrenceRuleFreq.MonthlyOnStartDate) {
            val cand = start.toDate()
            if (cand.dayOfMonth() < 29) {
                return plusMonths(cand, (count - 1) * freq.interval)
            }
            val day = cand.dayOfMonth()
            return (0..count - 2)
                .fold(cand) { acc, _ -> acc.nextDateWithDay(day, freq.interval) }
        }
        if (freq is RecurrenceRuleFreq.MonthlyOnFirstWeekday) {
            val year = start.year()
            val month = start.month()

            var cand = year.firstWeekdayOfMonth(month, freq)
            if (cand < start.toDate()) {
                val nextMonth = plusMonths(start.toDate()
                    .firstOfMonth(), 1)
                cand = nextMonth.year().firstWeekdayOfMonth(nextMonth.month(), freq)
            }
            // plusMonths keeps the day-of-month rather than the weekday, so the month is resolved
            // again to its matching weekday below.
            cand = plusMonths(cand, freq.interval * (count - 1))

            // To ensure the day matches in the end
            return cand.year().firstWeekdayOfMonth(cand.month(), freq)
        }
        if (freq is RecurrenceRuleFreq.MonthlyOnLastWeekday) {
            val year = start.year()
            val month = start.month()

            var cand = year.lastWeekdayOfMonth(month, freq)
            if (cand < start.toDate()) {
                val nextMonth = plusMonths(start.toDate()
                    .firstOfMonth(), 1)
                cand = nextMonth.year().lastWeekdayOfMonth(nextMonth.month(), freq)
            }
            cand = plusMonths(cand, freq.interval * (count - 1))

            // To ensure the day matches in the end
            return cand.year().lastWeekdayOfMonth(cand.month(), freq)
        }
    }
    return null
}

fun KotlinXDate.firstOfMonth(): KotlinXDateImpl = this.withDayOfMonth(1)

/**
 * Steps from the first of this month by interval months and returns the first date with the given
 * day that falls strictly after this one. Months too short for day are passed over, so day 31
 * skips 30-day months.
 */
fun KotlinXDate.nextDateWithDay(
    day: Int,
    interval: Int
): KotlinXDateImpl {
    var first = firstOfMonth()
    var result: KotlinXDateImpl?
    do {
        result = if (day <= first.lengthOfMonth()) first.withDayOfMonth(day) else null
        first = plusMonths(first, interval)
    } while (result == null || result <= this)
    return result
}

/**
 * The receiver is the year. The search starts at day 1 + 7*shift and takes the first matching
 * weekday within seven days, so shift 1 finds the second such weekday of the month.
 */
fun Int.firstWeekdayOfMonth(
    month: Int,
    freq: RecurrenceRuleFreq.MonthlyOnFirstWeekday
): KotlinXDateImpl {
    val monthBegin = dateOf(this, month, 1)
    val first = monthBegin.plusDays(7 * freq.shift)
    (0..6).forEach {
        val d = first.plusDays(it)
        if (d.weekday() == freq.weekday) return d
    }
    return first
}

fun Int.lastWeekdayOfMonth(
    month: Int,
    freq: RecurrenceRuleFreq.MonthlyOnLastWeekday
): KotlinXDateImpl {
    // The month's last day is the first of the next month minus one day, which copes with any
    // month length; up to six days before it are then scanned for the weekday.
    val monthEnd = plusMonths(dateOf(this, month, 1), 1).plusDays(-1)
    (0..6).forEach {
        val d = monthEnd.plusDays(-it)
        if (d.weekday() == freq.weekday) return d
    }
    return monthEnd
}

fun CalendarEventSpec.startOnDate(date: KotlinXDate): KotlinXDateTime = instanceOnDate(date, timezone).start
