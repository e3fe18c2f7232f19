/*
 * Checks Segment.overlaps, which gives the same answer in either direction and counts a shared end
 * point as overlap only when considerTouches is true, and the natural ordering of segments.
 */
package circlet.meetings

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Time segments of the calendar grid: when two meetings overlap, and how segments are ordered. */
class SegmentTest {

    @Test
    fun touchingSegmentsOverlapOnlyWhenTouchesCount() {
        assertTrue(Segment(1, 5).overlaps(Segment(3, 8), considerTouches = false))
        assertTrue(Segment(3, 8).overlaps(Segment(1, 5), considerTouches = false))
        assertTrue(Segment(1, 9).overlaps(Segment(3, 4), considerTouches = false))
        // These segments meet only at 3, so they overlap only when touches count.
        assertFalse(Segment(1, 3).overlaps(Segment(3, 5), considerTouches = false))
        assertFalse(Segment(3, 5).overlaps(Segment(1, 3), considerTouches = false))
        assertTrue(Segment(1, 3).overlaps(Segment(3, 5), considerTouches = true))
        assertTrue(Segment(3, 5).overlaps(Segment(1, 3), considerTouches = true))
        assertFalse(Segment(1, 3).overlaps(Segment(4, 5), considerTouches = true))
    }

    @Test
    fun segmentsSortByStartThenByEnd() {
        // Equal starts of 2 fall back to the end, so 2..3 precedes 2..4.
        assertEquals(
            listOf(Segment(1, 5), Segment(2, 3), Segment(2, 4)),
            listOf(Segment(2, 4), Segment(1, 5), Segment(2, 3)).sorted()
        )
    }
}
