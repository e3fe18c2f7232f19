/*
 * Builds the date line for an event. With a concrete instance (impl) it writes "On", or "Next on"
 * when a recurrence rule exists, then the formatted date and the full weekday name; otherwise it
 * gives the start date with its long weekday, or the rule's recurrence text, with a lowercase
 * first letter capitalised. A null time gives an empty string.
 */
package mobile.meetings

import circlet.common.calendar.recurrenceText
import circlet.platform.api.WeekdayFormat
import circlet.platform.api.formatDate
import circlet.platform.api.formatDateTime
import circlet.platform.api.formatWeekday
import circlet.platform.api.weekday
import libraries.coroutines.extra.Lifetimed
import runtime.date.DateFormat

private class RecurrenceFormatter : Function2<Lifetimed, CalendarEventTime?, String> {
    override fun invoke(lifetime: Lifetimed, time: CalendarEventTime?) : String {
        if (time == null) {
            return ""
        }
        
        val eventSpec = time.eventSpec
        val recurrence = eventSpec.recurrenceRule
        val impl = time.impl
        return if (impl != null) {
            val prefix = if (recurrence != null) "Next on" else "On"
            val day = impl.formatDate(DateFormat.DAY_MONTH_AND_YEAR)
            val weekday = impl.weekday()

            "$prefix $day, ${weekday.fullName}."
        } else {
            val items = listOf(
                if (recurrence == null) {
                    "${eventSpec.start.formatDateTime(DateFormat.DAY_MONTH_AND_YEAR)}, ${
                        eventSpec.start.weekday().formatWeekday(
                            WeekdayFormat.LONG
                        )
                    }"
                } else {
                    recurrence.recurrenceText(eventSpec.start, WeekdayFormat.LONG)
                }
            )
            // The list holds one item, so blank text is dropped and joinToString then yields an
            // empty string.
            val filtered = items.filterNot { it.isBlank() }
            val text = filtered.joinToString()
            if (text.isNotEmpty()) {
                // Only a lowercase first character is titlecased; e.g. "every week" becomes "Every
                // week", while "Every week" stays as is.
                text.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
            } else {
                text
            }
        }
    }
}
