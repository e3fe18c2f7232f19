/*
 * Builds a one-line text for an event's timing: the recurrence description when the spec repeats,
 * otherwise the start date followed by its long weekday name.
 */
package circlet.meetings.vm

import circlet.common.calendar.CalendarEventSpec
import circlet.common.calendar.recurrenceText
import circlet.platform.api.WeekdayFormat
import circlet.platform.api.formatDateTime
import circlet.platform.api.formatWeekday
import circlet.platform.api.weekday
import runtime.date.DateFormat

fun CalendarEventSpec.formatEventSpec(): String {
    val format = WeekdayFormat.LONG
    // The list holds a single entry, so joinToString returns that text unchanged. A blank text is
    // filtered out, which gives an empty string.
    return listOf(
        start.let { start ->
            recurrenceRule?.recurrenceText(start, format)
                ?: "${start.formatDateTime(DateFormat.DAY_MONTH_AND_YEAR)}, ${start.weekday().formatWeekday(format)}"
        }
    ).filter { it.isNotBlank() }.joinToString()
}
