/*
 * Holds a pair of ints that sort by left alone; right is ignored when comparing.
 */
package circlet.common.calendar

data class IntSegment(val left: Int, val right: Int) : Comparable<IntSegment> {
    override fun compareTo(other: IntSegment): Int {
        return left.compareTo(other.left)
    }
}
