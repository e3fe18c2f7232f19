/*
 * Pairs a segment with any non-null data and orders pairs by the segment's left end, then its
 * right end; the data never affects the order.
 */
package circlet.meetings

data class DataSegment<T : Any>(val segment: Segment, val data: T) : Comparable<DataSegment<*>> {
    override fun compareTo(other: DataSegment<*>): Int {
        val c = segment.left.compareTo(other.segment.left)
        return if (c != 0) {
            c
        } else {
            segment.right.compareTo(other.segment.right)
        }
    }
}
