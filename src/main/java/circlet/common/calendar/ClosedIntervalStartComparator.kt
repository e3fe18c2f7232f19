package circlet.common.calendar

// Orders closed intervals by their start
class ClosedIntervalStartComparator : Comparator<ClosedTimeInterval> {
    /**
     * Sorts closed intervals by their start value.
     */
    override fun compare(first: ClosedTimeInterval, second: ClosedTimeInterval): Int {
        return compareValues(first.start, second.start)
    }
}
