package circlet.m2

import circlet.client.api.TD_Location
import circlet.client.api.appliesTo
import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.WeekDayTimeInterval
import circlet.platform.api.Weekday
import circlet.platform.api.defaultWorkingInterval
import circlet.platform.api.hour
import circlet.platform.api.minute
import circlet.platform.api.plusDays
import circlet.platform.api.startOfDay
import circlet.platform.api.toDate
import circlet.platform.api.weekday
import circlet.platform.api.withTime
import circlet.platform.api.year
import circlet.platform.client.resolve
import circlet.profile.defaultWorkingDays

import kotlin.math.roundToInt

import runtime.date.TimeInterval
import runtime.date.TimeOfDay

internal fun findWorkingDays(date: KotlinXDateImpl, locationWorkingDays: List<TD_WorkingDays>): TD_WorkingDays {
    // The first entry that applies to the date wins; the default working days are used when none
    // match.
    return locationWorkingDays.find { it.appliesTo(date) } ?: defaultWorkingDays
}

internal fun isSameDay(date1: KotlinXDateTime, date2: KotlinXDateTime): Boolean {
    // Compares local day-of-year and year, so the same date in different years is not the same
    // day.
    return date1.localDateTime().dayOfYear == date2.localDateTime().dayOfYear && date1.year() == date2.year()
}

internal fun getMiddleTimeOfDay(time: KotlinXDateTime, workingDays: TD_WorkingDays): TimeOfDay {
    val workingInterval = getWorkingInterval(time, workingDays)
    // Hours only: half the span is rounded, and the start's minutes and seconds are kept, so
    // 9:30–18:00 gives 9 + round(4.5) = 14, i.e. 14:30.
    val newHours = (workingInterval.since.hours + (workingInterval.till.hours - workingInterval.since.hours).times(0.5).roundToInt())
    return TimeOfDay(newHours, workingInterval.since.minutes, workingInterval.since.seconds)
}

// Looks at most eight days ahead for a day marked as working
internal fun findNextWorkingDate(date: KotlinXDate, locationWorkingDays: List<TD_WorkingDays>): KotlinXDateImpl? {
    var nextDate = date.plusDays(1)
    // Checks eight consecutive days starting the day after date, so a date already on a working
    // day is never returned.
    repeat(7 + 1) {
        val workingDay = findWorkingDays(nextDate, locationWorkingDays)
        val interval = workingDay.findIntervalForWeekday(nextDate.weekday())
        if (interval?.working == true)
            return nextDate
        nextDate = nextDate.plusDays(1)
    }
    return null
}

internal fun TD_Location.getTimeZone(): ATimeZone? {
    return when {
        // The empty-string fallback is never taken, since the branch is entered only when timezone
        // is non-null.
        this.timezone != null -> ATimeZone(this.timezone ?: "")
        // Walks up the parent chain until a location with a timezone is found; null when no
        // ancestor has one.
        this.parent != null -> (this.parent?.resolve() as TD_Location).getTimeZone()
        else -> null
    }
}

internal fun KotlinXDateTime.toTimeOfDay() = TimeOfDay(hour(), minute(), seconds = localDateTime().second)

internal fun TD_WorkingDays.findIntervalForWeekday(weekday: Weekday): WeekDayTimeInterval? {
    return this.spec.days?.find { it.day == weekday.number }
}

internal fun getPostponedTime(postpondedDateTime: KotlinXDateTime, locationWorkingDays: List<TD_WorkingDays>, timezone: ATimeZone): KotlinXDateTimeImpl? {
    val postponedDate = postpondedDateTime
        .toDate()
        .let {
            findNextWorkingDate(it, locationWorkingDays)
        } ?: return null

    // Keeps the original clock time on the found working date, taken at the start of that day in
    // the given timezone.
    return startOfDay(timezone, postponedDate)
        .withTimeOfDay(postpondedDateTime.toTimeOfDay())
}
