/*
 * Date and working-hours helpers for scheduling. They pick the working-days record covering a
 * date, or the default one. They read that record's interval for a weekday and derive the
 * interval's midpoint. They also search for the next working day and take a location's time zone
 * from it or its parents.
 */
package circlet.m2

import circlet.client.api.TD_Location
import circlet.client.api.isWithinWorkingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.WeekDayTimeInterval
import circlet.platform.api.Weekday
import circlet.platform.api.defaultWorkingHours
import circlet.platform.api.hour
import circlet.platform.api.minute
import circlet.platform.api.plusDays
import circlet.platform.api.weekday
import circlet.platform.api.weekdayOf
import circlet.platform.api.withTime
import circlet.platform.api.yearOf
import circlet.platform.client.resolveOrThrow
import circlet.profile.defaultWorkingDays
import runtime.date.TimeInterval
import runtime.date.TimeOfDay
import kotlin.math.roundToInt

fun findIntervalForWeekday(workingDays: TD_WorkingDays, weekday: Weekday): WeekDayTimeInterval? {
    // Matches on the weekday number. Returns null when there is no working-hours list or no entry
    // for that day.
    return workingDays.workingDaysSpec.workingHours?.firstOrNull { it.day == weekday.number }
}

fun findWorkingDaysForDate(date: KotlinXDateImpl, workingDays: List<TD_WorkingDays>): TD_WorkingDays {
    // The first record whose range covers the date wins, so list order matters. defaultWorkingDays
    // is used when none match.
    return workingDays.firstOrNull { it.isWithinWorkingDays(date) } ?: defaultWorkingDays
}

fun KotlinXDateTime.isSameDay(other: KotlinXDateTime): Boolean =
    localDateTime.dayOfYear == other.localDateTime.dayOfYear && localDateTime.year == other.localDateTime.year

fun getWorkingInterval(date: KotlinXDateTime, workingDays: TD_WorkingDays): TimeInterval {
    // Falls back to defaultWorkingHours when the weekday has no entry.
    return findIntervalForWeekday(workingDays, date.weekday())?.interval ?: defaultWorkingHours
}

fun timeOfDayOf(date: KotlinXDateTime): TimeOfDay {
    return TimeOfDay(date.hour, date.minute, date.localDateTime.second)
}

fun KotlinXDateTime.withTimeOfDay(timeOfDay: TimeOfDay): KotlinXDateTimeImpl {
    return withTime(this, timeOfDay.hours, timeOfDay.minutes, timeOfDay.seconds ?: 0)
}

fun getWorkingMidpoint(date: KotlinXDateTime, workingDays: TD_WorkingDays): TimeOfDay {
    val interval = getWorkingInterval(date, workingDays)
    // Only whole hours are halved. For example, 9:30–18:00 gives (18-9)*0.5=4.5, which roundToInt
    // rounds to 5, giving 14:30; the end's minutes are ignored.
    val total = (interval.till.hours - interval.since.hours) * 0.5
    val hours = interval.since.hours + total.roundToInt()
    return TimeOfDay(hours, interval.since.minutes, seconds = interval.since.seconds)
}

fun KotlinXDate.findNextWorkingDay(workingDays: List<TD_WorkingDays>): KotlinXDateImpl? {
    // The given date itself is never returned.
    var currentDay = this.plusDays(1) // start from the day after the given date

    // check max 8 days (to account for case when all days have non-working days)
    repeat(8) {
        val recurrence = findIntervalForWeekday(findWorkingDaysForDate(currentDay, workingDays), currentDay.weekdayOf())

        // A weekday entry that exists but is unchecked counts as non-working, just like a missing
        // one.
        if (recurrence != null && recurrence.checked) {
            return currentDay
        }

        currentDay = currentDay.plusDays(1)
    }

    // Reached when none of the eight days checked, the day after the given date through eight days
    // after it, is working.
    return null
}

fun TD_Location.resolveTimeZone(): ATimeZone? {
    return this.tz
        ?.let { ATimeZone(it) }
        ?: this.parent?.resolveOrThrow()?.resolveTimeZone()
}
