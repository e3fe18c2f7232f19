package circlet.meetings.vm

import circlet.meetings.DataSegment

/**
 * Orders segments by later `left` first, then earlier `right`. For example, [5,9] precedes [3,4], and
 * [3,4] precedes [3,8].
 */
class DataSegmentComparator : Comparator<DataSegment<*>> {
    override fun compare(o1: DataSegment<*>, o2: DataSegment<*>): Int {
        return when {
            o1.segment.left.compareTo(o2.segment.left) != 0 -> -o1.segment.left.compareTo(o2.segment.left)
            o1.segment.right.compareTo(o2.segment.right) != 0 -> o1.segment.right.compareTo(o2.segment.right)
            else -> 0
        }
    }
}
