/*
 * Calendar data string tied to a closed range of time intervals. It is comparable with other
 * segments of the same type argument.
 */
package circlet.common.calendar

class CalendarDataSegment<T>(
    val segment: ClosedRange<TimeInterval>,
    val data: String
) : Comparable<CalendarDataSegment<T>> {

    override fun compareTo(other: CalendarDataSegment<T>): Int {
        TODO()
    }

    /**
     * Equal only when both the range and the data string match. The type argument plays no part,
     * because the check uses a star projection.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarDataSegment<*>) return false
        if (segment != other.segment) return false
        return data == other.data
    }

    override fun hashCode(): Int {
        TODO()
    }

    override fun toString(): String {
        return "CalendarDataSegment(segment=null, data=null)"
    }
}
