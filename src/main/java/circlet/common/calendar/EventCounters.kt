/*
 * Finds the next occurrence of a calendar event at or after a given moment. occurrenceDate widens
 * the search start by the event's length when inclusive, builds a RegularEventCounter from the
 * rule's frequency, jumps its cursor forward by whole intervals toward the target date, then steps
 * it with nextDate until it reaches a matching date not before the target. A result past the
 * rule's last date is dropped. occurrenceDateTime and occurrenceDay turn that date into a start
 * time or a zone-local day.
 */
package circlet.common.calendar

import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Weekday
import circlet.platform.api.daysBetween
import circlet.platform.api.minutesBetween
import circlet.platform.api.monthsBetween
import circlet.platform.api.now
import circlet.platform.api.plusDays
import circlet.platform.api.plusDaysToTime
import circlet.platform.api.plusMinutes
import circlet.platform.api.plusMonths
import circlet.platform.api.plusYears
import circlet.platform.api.toDate
import circlet.platform.api.toZone
import circlet.platform.api.weekday
import circlet.platform.api.withDayOfMonth

const val zeroOffset = 0

/**
 * Orders date-times by their instant, so values in different zones compare by the moment they
 * denote.
 */
private val orderByInstant = compareBy<KotlinXDateTime> { it.toInstant() }

/**
 * Returns the zone-local date of the chosen occurrence, or null for an event without a recurrence
 * rule, for a weekly rule with no weekdays, or when the occurrence falls after the rule's last
 * date.
 */
fun occurrenceDate(
    event: CalendarEventSpec,
    fromDateTime: KotlinXDateTime,
    inclusive: Boolean
): KotlinXDate? {
    val start = event.start
    val allDay = event.allDay
    // step back by the event's length so that an occurrence still running at fromDateTime is found
    val fromDateTime = when {
        inclusive && allDay -> fromDateTime.plusDaysToTime(-event.spanDaysInDefaultZone())
        // For example, a 90-minute meeting at 10:00 checked at 11:00 with inclusive set is
        // searched from 9:30, so the running 10:00 instance is still found.
        inclusive && !allDay -> fromDateTime.plusMinutes(-event.end.minutesBetween(start))
        else -> fromDateTime
    }
    val zone = event.timezone
    val rule = event.recurrenceRule
    val counter = rule?.let { recurrenceRule ->
        val freq = recurrenceRule.frequency
        if (freq is RecurrenceRuleFreq.Weekly && freq.weekdays.isEmpty()) {
            null
        } else {
            // For timed events, if that day's instance already started before the target moment,
            // the search begins on the next day; all-day events keep the day.
            var fromDate = toZone(zone, fromDateTime).toDate()
            if (event.instanceOnDate(fromDate, zone).start < fromDateTime && !allDay) {
                fromDate = fromDate.plusDays(1)
            }

            // adjust frequency if we cross boundaries from week's view
            val adjustedFreq = if (allDay) freq else freq.adjustFreqToTimezone(start, zone)

            val startDate = toZone(zone, start).toDate()

            val counter = RegularEventCounter(adjustedFreq, startDate)

            when {
                // Only jump when the target lies after the start date; otherwise the stepping loop
                // below does all the work.
                fromDate > counter.cursor -> {
                    counter.cursor = when (val f = counter.freq) {
                        is RecurrenceRuleFreq.Daily -> {
                            val 距離 = daysBetween(counter.cursor, fromDate)
                            // Jumps by the largest multiple of the interval that fits: start on
                            // the 1st, interval 3, target the 11th gives distance 10, a jump of 9
                            // days to the 10th, and the loop then steps past the 11th.
                            counter.cursor.plusDays((距離 / f.interval) * f.interval)
                        }
                        is RecurrenceRuleFreq.Weekly -> {
                            val date = counter.nextDateOnWeekdays(f.weekdays)
                            val 距離 = daysBetween(date, fromDate)

                            // Aligns to a listed weekday first, then jumps whole multiples of
                            // interval weeks: interval 2 and a 30-day distance add 2 * 2 * 7 = 28
                            // days.
                            date.plusDays(((距離 / (f.interval * 7)) * f.interval) * 7)
                        }
                        is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> {
                            var date = counter.nextDateOnWeekdays(listOf(f.weekday))
                            val months = monthsBetween(date, fromDate)
                            if (months != zeroOffset) {
                                val monthWeek = date.withDayOfMonth(1)
                                // Jumps to the 1st of a month a multiple of interval months ahead,
                                // e.g. interval 3 and 7 months add 6; the day of month is then
                                // usually not a match, so the loop below steps to the matching
                                // weekday.
                                date = plusMonths(monthWeek, (months / f.interval) * f.interval)
                            }
                            date
                        }
                        is RecurrenceRuleFreq.MonthlyOnLastWeekday -> {
                            var date = counter.nextDateOnWeekdays(listOf(f.weekday))
                            val months = monthsBetween(date, fromDate)
                            if (months != zeroOffset) {
                                val monthWeek = date.withDayOfMonth(1)
                                date = plusMonths(monthWeek, (months / f.interval) * f.interval)
                            }
                            date
                        }
                        is RecurrenceRuleFreq.MonthlyOnDate -> {
                            val months = monthsBetween(counter.cursor, fromDate)
                            if (months == zeroOffset) {
                                counter.cursor
                            } else {
                                val monthWeek = counter.cursor.withDayOfMonth(1)
                                // The 1st of the month rarely matches the rule, so the matches
                                // check below forces stepping to the real date.
                                plusMonths(monthWeek, (months / f.interval) * f.interval)
                            }
                        }
                        is RecurrenceRuleFreq.MonthlyOnStartDate -> {
                            val months = monthsBetween(counter.cursor, fromDate)
                            if (months == zeroOffset) {
                                counter.cursor
                            } else {
                                val monthWeek = counter.cursor.withDayOfMonth(1)
                                plusMonths(monthWeek, (months / f.interval) * f.interval)
                            }
                        }
                        is RecurrenceRuleFreq.Yearly -> {
                            val months = monthsBetween(counter.cursor, fromDate)
                            // Whole years come from whole months: 30 months gives 2 years, and
                            // interval 2 then adds 2 years to the 1st of the cursor's month.
                            val yearsDiff = months / 12
                            if (yearsDiff == zeroOffset) {
                                counter.cursor
                            } else {
                                val yearMonth = counter.cursor.withDayOfMonth(1)
                                plusYears(yearMonth, (yearsDiff / f.interval) * f.interval)
                            }
                        }
                    }
                }
            }


            // call nextDate (if required) to make sure there we have set cursor to any actual event date

            if (!counter.matches(counter.cursor) || counter.cursor < fromDate) {
                // The do-while steps at least once, so a cursor that is on or after the target but
                // does not match still moves.
                do {
                    counter.cursor = counter.nextDate(counter.cursor)
                } while (counter.cursor < fromDate)
            }

            // Stepping must land on a date the rule accepts; anything else throws
            // IllegalArgumentException rather than returning a wrong date.
            if (!counter.matches(counter.cursor)) {
                val cursor = counter.cursor
                throw IllegalArgumentException("Event counter has switched to an incorrect date. Frequency: ${counter.freq}, start date: ${counter.startDate}, date: $cursor")
            }
            counter
        }
    } ?: return null

    val counterStart = counter.cursor
    val firstDate = toZone(zone, start)
    // A null last date means the recurrence has no end, so no upper bound is checked.
    val lastDate = (if (rule == null) firstDate.toDate() else lastDateOfRecurrence(rule.ends, rule.frequency, firstDate))

    return if (lastDate != null && counterStart > lastDate) null else counterStart
}

/**
 * Without a rule, start is returned only if the event has not started by time, or, when inclusive,
 * has not ended; time must be non-null here or !! throws.
 */
fun CalendarEventSpec.occurrenceDateTime(time: KotlinXDateTime?, inclusive: Boolean): KotlinXDateTime? =
    if (recurrenceRule == null) {
        if ((if (inclusive) end else start) > time!!) start else null
    } else {
        occurrenceDate(this, time!!, inclusive)?.let { date ->
            startOnDate(date)
        }
    }

/**
 * Wraps the shifted number into the week: 0 shifted by -1 gives 6, and 6 shifted by 1 gives 7 % 7
 * = 0.
 */
fun shiftWeekday(weekday: Weekday, shiftDays: Int): Weekday {
    var dayInt = weekday.number + shiftDays
    if (dayInt < 0) {
        dayInt += 7
    }
    return Weekday.values().first {
        it.number == dayInt % 7
    }
}

/**
 * Compares the start's weekday as stored with its weekday in the target zone; e.g. Saturday (6)
 * becoming Sunday (0) gives -6, which shifts weekdays correctly modulo 7.
 */
fun RecurrenceRuleFreq.adjustFreqToTimezone(eventStart: KotlinXDateTime, timezone: ATimeZone): RecurrenceRuleFreq {
    val startDate = eventStart.toDate()
    val startDateTz = toZone(timezone, eventStart).toDate()
    val shiftDays = startDateTz.weekday().number - startDate.weekday().number

    if (shiftDays == 0) return this

    return when (this) {
        is RecurrenceRuleFreq.Weekly -> {
            val weekDays = weekdays

            val adjustedWeekDays = weekDays.map { weekday ->
                shiftWeekday(weekday, shiftDays)
            }

            // The shifted set is used only if it contains the zone-local start weekday; otherwise
            // the rule is kept unchanged.
            if (adjustedWeekDays.contains(startDateTz.weekday())) {
                RecurrenceRuleFreq.Weekly(adjustedWeekDays, interval)
            } else {
                this
            }
        }
        is RecurrenceRuleFreq.MonthlyOnFirstWeekday ->
            RecurrenceRuleFreq.MonthlyOnFirstWeekday(shiftWeekday(weekday, shiftDays), shift, interval)
        is RecurrenceRuleFreq.MonthlyOnLastWeekday ->
            RecurrenceRuleFreq.MonthlyOnLastWeekday(shiftWeekday(weekday, shiftDays), interval)
        else -> this
    }
}

/**
 * A null time means now; the result is the occurrence's start converted to a date in the event's
 * own zone.
 */
fun CalendarEventSpec.occurrenceDay(time: KotlinXDateTime?, inclusive: Boolean): KotlinXDateImpl? {
    val dateTime = occurrenceDateTime(time ?: now(), inclusive) ?: return null
    return toZone(timezone, dateTime).toDate()
}

/**
 * The JVM names keep these wrappers from clashing with the extension functions, which compile to
 * static methods with the same parameters.
 */
@JvmName("occurrenceDateTimeOf")
fun occurrenceDateTime(spec: CalendarEventSpec, time: KotlinXDateTime?, inclusive: Boolean): KotlinXDateTime? =
    spec.occurrenceDateTime(time, inclusive)

@JvmName("occurrenceDayOf")
fun occurrenceDay(spec: CalendarEventSpec, time: KotlinXDateTime?, inclusive: Boolean): KotlinXDateImpl? =
    spec.occurrenceDay(time, inclusive)
