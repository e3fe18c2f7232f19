package circlet.common.calendar

import circlet.platform.api.toEpochMillis

// Orders event instances by their start time
class EventStartComparator : Comparator<CalendarEventInstance> {
    /**
     * Compares by epoch millis, so starts in different zones order by actual instant.
     */
    override fun compare(first: CalendarEventInstance, second: CalendarEventInstance): Int {
        return compareValues(first.start.toEpochMillis(), second.start.toEpochMillis())
    }
}
