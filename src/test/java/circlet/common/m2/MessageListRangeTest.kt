/*
 * Checks subListAroundIndex. It takes a window of at most the given size around an index, centred
 * where there is room and shifted inward near either end so it keeps its size. A list shorter than
 * the size comes back whole. An index outside the list is rejected.
 */
package circlet.common.m2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The window of messages loaded around a message that the chat jumps to. */
class MessageListRangeTest {
    private val messages = (0..9).toList()

    @Test
    fun theWindowKeepsItsSizeNearEitherEndAndCentresInTheMiddle() {
        assertEquals(listOf(0, 1, 2, 3), messages.subListAroundIndex(1, 4))
        assertEquals(listOf(6, 7, 8, 9), messages.subListAroundIndex(8, 4))
        // Size 3 around index 4 takes one element on each side.
        assertEquals(listOf(3, 4, 5), messages.subListAroundIndex(4, 3))
        // With an even size the extra element falls after the index: one before 5 and two after.
        assertEquals(listOf(4, 5, 6, 7), messages.subListAroundIndex(5, 4))
        assertEquals(listOf(1, 2), listOf(1, 2).subListAroundIndex(0, 5))
    }

    @Test
    fun anIndexOutsideTheListIsRejected() {
        assertThrows(IllegalArgumentException::class.java) { messages.subListAroundIndex(10, 4) }
        assertThrows(IllegalArgumentException::class.java) { messages.subListAroundIndex(-1, 4) }
        // Any index is outside an empty list.
        assertThrows(IllegalArgumentException::class.java) { emptyList<Int>().subListAroundIndex(0, 4) }
    }
}
