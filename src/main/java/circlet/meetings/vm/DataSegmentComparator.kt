package circlet.meetings.vm

import circlet.meetings.DataSegment

/**
 * Orders segments by later `from` first, then earlier `to`. For example, [5,9] precedes [3,4], and
 * [3,4] precedes [3,8].
 */
class DataSegmentComparator : Comparator<DataSegment<*>> {
    override fun compare(o1: DataSegment<*>, o2: DataSegment<*>): Int {
        return when {
            o1.segment.from.compareTo(o2.segment.from) != 0 -> -o1.segment.from.compareTo(o2.segment.from)
            o1.segment.to.compareTo(o2.segment.to) != 0 -> o1.segment.to.compareTo(o2.segment.to)
            else -> 0
        }
    }
}
