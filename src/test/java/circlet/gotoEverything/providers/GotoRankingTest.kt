/*
 * Sorts GotoItems with comparator and checks the expected order by weight, then by the optional
 * subscore, then by text.
 */
package circlet.gotoEverything.providers

import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemWithSubscore
import org.junit.Assert.assertEquals
import org.junit.Test

/** The order of quick-search results: weight, then the provider's own subscore, then text. */
class GotoRankingTest {
    /**
     * Supplies a fixed subscore; item wraps one only when a subscore is given, so plain items
     * carry null.
     */
    private class Scored(private val subscore: Long) : GotoItemWithSubscore {
        override fun getSubscore() = subscore
    }

    private fun item(key: String, weight: Int, text: String = key, subscore: Long? = null) =
        GotoItem(key, weight, text, subscore?.let { Scored(it) })

    @Test
    fun heavierItemsComeFirstAndAFlaggedWeightComesLast() {
        // Bit 30 makes this weight numerically larger than the others, yet the test expects it to
        // sort after them.
        val flagged = item("flagged", (1 shl 30) or 500)
        val sorted = listOf(item("light", 10), flagged, item("heavy", 20)).sortedWith(comparator)
        assertEquals(listOf("heavy", "light", "flagged"), sorted.map { it.key })
    }

    @Test
    fun equalWeightsGoBySubscoreThenByText() {
        val sorted = listOf(
            item("b", 5, "b"), item("plain", 5, "a"), item("low", 5, "z", subscore = 1), item("high", 5, "y", subscore = 9)
        ).sortedWith(comparator)
        // Subscored items come before plain ones, higher first (9 before 1), and plain items then
        // go by text ascending, so "a" before "b".
        assertEquals(listOf("high", "low", "plain", "b"), sorted.map { it.key })
    }
}
