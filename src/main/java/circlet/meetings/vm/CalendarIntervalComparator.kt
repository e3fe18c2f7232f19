/*
 * Orders calendar intervals by their start in ascending order, using compareValues.
 */
package circlet.meetings.vm

import circlet.client.api.calendar.events.CalendarEventInterval

val calendarIntervalComparator: Comparator<CalendarEventInterval> =
    Comparator { first, second -> compareValues(first.start, second.start) }
