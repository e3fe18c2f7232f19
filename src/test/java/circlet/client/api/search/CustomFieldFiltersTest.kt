/*
 * Checks integer custom-field range filters. Bounds are inclusive, and a null bound leaves that
 * side open. A missing value passes only a filter with no bounds. A filter serializes to from_ and
 * to_ strings and reads back from them. An empty value list is matched as a single missing value.
 */
package circlet.client.api.search

import circlet.client.api.fields.type.IntCFFilter
import circlet.client.api.fields.type.IntCFValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CustomFieldFiltersTest {

    @Test
    fun aRangeFilterMatchesInclusiveBoundsAndLeavesAMissingBoundOpen() {
        val oneToTen = IntCFFilter(IntCFValue(1), IntCFValue(10))
        // 1 and 10 are the bounds themselves and match; 11 and 0 fall outside.
        assertEquals(listOf(true, true, false, false), listOf(1, 10, 11, 0).map { IntCFValue(it).matches(oneToTen) })
        assertTrue(IntCFValue(1_000).matches(IntCFFilter(IntCFValue(5), null)))
        // A null value fails any filter that has a bound, but passes the filter that has none.
        assertFalse(IntCFValue(null).matches(oneToTen))
        assertTrue(IntCFValue(null).matches(IntCFFilter(null, null)))
    }

    @Test
    fun rangeFilterStringsReadBackAsTheSameBounds() {
        val strings = IntCFFilter(IntCFValue(3), IntCFValue(7)).serialize()
        assertEquals(listOf("from_3", "to_7"), strings)
        // cfDeserialize builds the filter and its values from constructor references. The lambda
        // parses the number text of each string, giving null for text that is no number.
        val back = cfDeserialize(::IntCFFilter, strings, ::IntCFValue) { toIntOrNull() }
        assertEquals(IntCFValue(3) to IntCFValue(7), back.from to back.to)
        // to_x does not parse, so the upper bound stays null. from_2 is still found although it
        // comes second.
        val open = cfDeserialize(::IntCFFilter, listOf("to_x", "from_2"), ::IntCFValue) { toIntOrNull() }
        assertEquals(IntCFValue(2) to null, open.from to open.to)
    }

    @Test
    fun anEmptyValueListIsMatchedAsOneMissingValue() {
        val noBounds = IntCFFilter(null, null)
        val fromFive = IntCFFilter(IntCFValue(5), null)
        // The empty list passes the filter with no bounds and fails the one with a lower bound,
        // just as a single null value would.
        assertTrue(emptyList<Int>().matchesAny(noBounds) { IntCFValue(it) })
        assertFalse(emptyList<Int>().matchesAny(fromFive) { IntCFValue(it) })
        // A list passes when any one value matches, as 6 does here although 1 does not.
        assertTrue(listOf(1, 6).matchesAny(fromFive) { IntCFValue(it) })
    }
}
