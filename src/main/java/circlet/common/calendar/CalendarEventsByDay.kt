/*
 * Event occurrences grouped under the calendar day they belong to.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDate

data class CalendarEventsByDay(
    val day: KotlinXDate,
    val events: List<CalendarEventInstance>
)
