package circlet.common.calendar

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toEpochMillis

// Orders points in time by their epoch millis
class IntervalStartComparator : Comparator<KotlinXDateTime> {
    /**
     * Compares instants by epoch millis, so equal moments compare as 0.
     */
    override fun compare(first: KotlinXDateTime, second: KotlinXDateTime): Int {
        return compareValues(first.toEpochMillis(), second.toEpochMillis())
    }
}
