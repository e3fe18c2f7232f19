/*
 * Integer interval with an overlap test, ordered by its left end and then by its right end.
 */
package circlet.meetings

data class Segment(val left: Int, val right: Int) : Comparable<Segment> {

    /**
     * Shared endpoints count as overlap only when considerTouches is true: [1,3] and [3,5] overlap
     * then, and do not otherwise.
     */
    fun overlaps(other: Segment, considerTouches: Boolean) : Boolean {
        return !(
            ((right < other.left) || (!considerTouches && right == other.left))
            ||
            ((other.right < left) || (!considerTouches && other.right == left))
        )
    }

    override fun compareTo(other: Segment): Int {
        return if (left == other.left) {
            right.compareTo(other.right)
        }
        else {
            left.compareTo(other.left)
        }
    }
}
