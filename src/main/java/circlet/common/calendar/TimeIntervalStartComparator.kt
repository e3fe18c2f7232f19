package circlet.common.calendar

// Orders intervals by their start
class TimeIntervalStartComparator : Comparator<TimeInterval> {
    /**
     * Sorts intervals by their start value only.
     */
    override fun compare(first: TimeInterval, second: TimeInterval): Int {
        return compareValues(first.start, second.start)
    }
}
