/*
 * Orders event instances by the calendar date their start falls on, so two events starting on the
 * same date compare as equal.
 */
package circlet.common.calendar

import circlet.platform.api.toDate

private class UpcomingEventsComparator : Comparator<CalendarEventInstance> {
    override fun compare(o1: CalendarEventInstance, o2: CalendarEventInstance) =
            compareValues(o1.eventStart().toDate(), o2.eventStart().toDate())
}
