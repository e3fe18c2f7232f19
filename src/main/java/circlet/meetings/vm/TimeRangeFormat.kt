/*
 * Formats a calendar event's start and end as clock times joined by an en dash. Both times are
 * measured in the event's time zone on the day of the current occurrence. A suffix shows how many
 * days the event spans.
 */
package circlet.meetings.vm

import circlet.common.calendar.CalendarEventSpec
import circlet.common.calendar.formatMinutesOfDay
import circlet.common.calendar.occurrenceDay
import circlet.common.calendar.spanDaysInDefaultZone
import circlet.platform.api.currentDateTime
import circlet.platform.api.offsetMinutes
import circlet.platform.api.toDate
import runtime.date.joinWithEnDash

fun formatTimeRange(meeting: CalendarEventSpec): String {
    val start = meeting.start
    val timeZone = meeting.timezone
    // Day of the current occurrence, or the start date if there is none
    val day = meeting.occurrenceDay(currentDateTime(), true) ?: start.toDate()
    val startMinutes = start.offsetMinutes(timeZone, day, null)
    val endMinutes = meeting.end.offsetMinutes(timeZone, day, null)
    val spanDays = meeting.spanDaysInDefaultZone()
    val startTime = formatMinutesOfDay(startMinutes)
    // An end offset of 0 means the event ends at midnight, so it shows as 24:00 rather than as the
    // start of a day.
    val endTime = if (endMinutes == 0) "24:00" else formatMinutesOfDay(endMinutes)
    // A midnight end gets no span suffix. Otherwise a span of 1 adds " (+1 day)" and a span of 3
    // adds " (+3 days)".
    val endTimeWithSpan = if (endMinutes == 0) endTime else when (spanDays) {
        0 -> endTime
        1 -> "$endTime (+1 day)"
        else -> "$endTime (+$spanDays days)"
    }
    return joinWithEnDash(startTime, endTimeWithSpan)
}
