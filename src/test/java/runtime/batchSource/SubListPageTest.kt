package runtime.batchSource

import org.junit.Assert.assertEquals
import org.junit.Test

/** A page of an in-memory batch source: short at the end, empty past it. */
class SubListPageTest {

    @Test
    fun theLastPageIsShortAndAPagePastTheEndIsEmpty() {
        val items = listOf(0, 1, 2, 3, 4)
        assertEquals(listOf(0, 1, 2, 3), subListPage(0, 4, items))
        assertEquals(listOf(3, 4), subListPage(3, 4, items))
        assertEquals(emptyList<Int>(), subListPage(5, 4, items))
        assertEquals(emptyList<Int>(), subListPage(0, 4, emptyList<Int>()))
    }
}
