package circlet.common.calendar

import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.daysBetween
import circlet.platform.api.defaultZone
import circlet.platform.api.hour
import circlet.platform.api.minute
import circlet.platform.api.minuteOfDay
import circlet.platform.api.minutesBetween
import circlet.platform.api.offsetMinutes
import circlet.platform.api.plusDays
import circlet.platform.api.plusDaysToTime
import circlet.platform.api.plusMinutes
import circlet.platform.api.startOfDay
import circlet.platform.api.toDate
import circlet.platform.api.toZone
import circlet.platform.api.unitsBetween
import circlet.platform.api.withTime

/**
 * Returns the start of the occurrence that covers time, looking back one day per recursion while
 * maxDays stays within the event's day span; null if none covers it.
 */
fun findOccurrenceStart(occurrence: CalendarEventSpec, time: KotlinXDateTime, maxDays: Int): KotlinXDateTime? {
    val timezone = occurrence.timezone

    // Only the first call checks the previous day, so an occurrence that began yesterday and still
    // runs at time is found before today's.
    if (maxDays == 0) {
        // Get the event on the day time close to midnight before
        val dayBefore = time.plusDaysToTime(-1)
        val dateBefore = occurrenceDate(occurrence, dayBefore, inclusive = false)
        if (dateBefore != null) {
            val instanceDayBefore = occurrence.instanceOnDate(dateBefore, timezone)
            if (instanceDayBefore.end > time)
                return instanceDayBefore.start
        }
    }

    // Get the event on the day time close to midnight after (or at)
    val date = occurrenceDate(occurrence, time, inclusive = false)
    if (date != null) {
        val instance = occurrence.instanceOnDate(date, timezone)

        // If the event is on that day but had already ended (meaning the occurrence should
        // be the next one, but it's not on this day) -- give up
        if (instance.end < time)
            return null

        // Try the same day as time and the following days
        for (i in 0..maxDays) {
            val dayAfter = time.plusDaysToTime(i)
            if (instance.start <= dayAfter && instance.end >= dayAfter)
                return instance.start
        }
    }

    val span = occurrence.spanDays(timezone)
    // Each recursion steps one day earlier and widens maxDays by one, so a three-day event is
    // searched at most three days back before giving up.
    if (span >= 1 && maxDays <= span) {
        return findOccurrenceStart(occurrence, time.plusDaysToTime(-1), maxDays + 1)
    }

    return null
}

// Lists instances that intersect the given time range
fun listInstances(spec: CalendarEventSpec, timeAfter: KotlinXDateTime, before: KotlinXDateTime): List<SpecInstance> {
    val timezone = spec.timezone
    val timeMin = timeAfter.toZone(timezone)
    val timeMax = before.toZone(timezone)
    val daysRange = unitsBetween(timeMin, timeMax)

    if (spec.recurrenceRule != null) {
        val resultInstances = mutableListOf<SpecInstance>()

        // Starts from an occurrence already running at timeMin, so a multi-day instance that began
        // before the range is still listed.
        var date = findOccurrenceStart(spec, timeMin, 0)?.let { it.toZone(timezone).toDate() }
            ?: occurrenceDate(spec, timeMin, inclusive = false)

        var day = -1 // The index of the current day, from the timeMin
        // One extra day beyond daysRange lets the final partial day of the range be reached.
        while (date != null && ++day <= daysRange + 1) {

            // If the starting day is already past the end of range, give up.
            val instance = spec.instanceOnDate(date, timezone)
            val upperBound = instance.start.toZone(defaultZone())
            if (upperBound > timeMax)
                break

            var s = upperBound
            var e = instance.end.toZone(defaultZone())
            if (instance.allDay) {
                // All-day instances are stretched to whole days in the default zone, ending at the
                // midnight after their last day.
                s = startOfDay(s.toDate())
                e = s.plusDaysToTime(instance.spanDaysInDefaultZone() + 1)
            }

            // Here we are excluding only events that ended before timeMin (not -- equal).
            if (e >= timeMin) {
                resultInstances.add(SpecInstance(spec, s, e))
            }

            // Find days with occurrences
            var dateMin = s.plusDaysToTime(1)
            var nextMin = occurrenceDate(spec, dateMin, inclusive = false)
            // The next occurrence date must be strictly after the current one; dates at or before
            // it mean the search has not yet moved past this instance.
            while (nextMin != null && nextMin <= date) {
                dateMin = dateMin.plusDaysToTime(1)
                val later = occurrenceDate(spec, dateMin, inclusive = false)
                // A later probe that yields an earlier or equal date shows a finite series ran
                // out, so the loop stops instead of cycling.
                if (later != null && later <= nextMin) {
                    // These are occurrences from finite series which finally ended.
                    break
                }
                nextMin = later
            }

            if (nextMin != null && nextMin <= date) {
                // We quit because the series finally ended
                break
            } else {
                date = nextMin
            }
        }

        return resultInstances
    }
    else {
        // Non-recurring events intersect when they end at or after timeMin and start strictly
        // before timeMax.
        if (timeMin <= spec.end && spec.start < timeMax) {
            return listOf(SpecInstance(spec, spec.start.toZone(defaultZone()), spec.end.toZone(defaultZone())))
        }
    }

    return emptyList()
}

fun CalendarEventSpec.instanceOnDate(date: KotlinXDate, timeZone: ATimeZone): CalendarEventSpec {
    val eventTimeZone = timezone
    // The instance's date as seen in the event's time zone
    val instanceStart = if (timeZone == eventTimeZone) {
        date
    }
    else {
        // The date is converted through the event's zone so the occurrence keeps its wall-clock
        // start there even when timeZone differs.
        val s = startOfDay(timeZone, date)
        val offset = start.offsetMinutes(eventTimeZone, date, timeZone)
        val sa = s.plusMinutes(offset)
        sa.toZone(eventTimeZone).toDate()
    }

    val startAdjusted = if (allDay)
        startOfDay(timeZone, date)
    else
        start.toZone(eventTimeZone).let { withTime(startOfDay(eventTimeZone, instanceStart), it.hour, it.minute, 0) }
    // Duration is carried over in minutes, so every instance lasts as long as the original spec.
    val endAdjusted = startAdjusted.plusMinutes(end.minutesBetween(start))

    val rrule = recurrenceRule?.let {
        if (!allDay)
            // Timed events get their frequency re-anchored to the adjusted start, since the
            // weekday can shift across zones.
            RecurrenceRule(it.frequency.adjustFreqToTimezone(startAdjusted, eventTimeZone), it.ends)
        else
            it
    }

    return copy(start = startAdjusted, end = endAdjusted, recurrenceRule = rrule)
}

// How many days this event lasts after the starting day
fun CalendarEventSpec.spanDays(timezone: ATimeZone): Int {
    // An end at minute zero is counted as the previous minute
    val end = if (end.minuteOfDay() == 0) end.plusMinutes(-1) else end
    // All-day spans count in the event's own zone; timed spans count calendar dates in the zone
    // given.
    return if (allDay)
        unitsBetween(start.toZone(this.timezone), end.toZone(this.timezone))
    else
        daysBetween(start.toZone(timezone).toDate(), end.toZone(timezone).toDate())
}

fun CalendarEventSpec.spanDaysInDefaultZone(): Int = spanDays(defaultZone())

/**
 * Inclusive on both ends; empty when start is after end.
 */
fun datesBetween(start: KotlinXDate, end: KotlinXDate): ArrayList<KotlinXDate> {
    val r = ArrayList<KotlinXDate>()
    var d = start
    while (d <= end) {
        r.add(d)
        d = d.plusDays(1)
    }
    return r
}

fun CalendarEventSpec.instanceOnDate(date: KotlinXDate): CalendarEventSpec
    = instanceOnDate(date, defaultZone())

fun CalendarEventSpec.instanceOnDateDefaultZone(date: KotlinXDate): CalendarEventSpec = instanceOnDate(date)

@JvmName("instanceOnDateDefaultZoneOf")
fun instanceOnDateDefaultZone(spec: CalendarEventSpec, date: KotlinXDate): CalendarEventSpec = spec.instanceOnDate(date)
