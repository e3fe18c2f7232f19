/*
 * compareNatural with true compares digit runs by value. Equal values put the less padded first,
 * then uppercase before lowercase, and letter case otherwise does not decide the order, so "b"
 * sorts before "Doc".
 */
package platform.common

import org.junit.Assert.assertEquals
import org.junit.Test

class NaturalComparatorTest {

    @Test
    fun numbersCompareByValueThenPaddingThenCase() {
        val names = listOf("Doc 10", "doc 2", "x y", "Doc 002", "a01", "Doc 2", "b", "x-y", "a1")
        assertEquals(
            listOf("a1", "a01", "b", "Doc 2", "doc 2", "Doc 002", "Doc 10", "x-y", "x y"),
            names.sortedWith { a, b -> compareNatural(a, b, true) }
        )
    }
}
