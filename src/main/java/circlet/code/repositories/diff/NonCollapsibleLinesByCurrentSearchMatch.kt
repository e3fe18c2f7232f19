/*
 * Builds a function that keeps the current search match's line, shifted by offset, visible.
 */
package circlet.code.repositories.diff

import circlet.client.api.TextSearchMatch
import kotlin.math.max
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.RefComparableList
import runtime.reactive.emptyRefComparableList
import runtime.reactive.toRefComparableList

internal fun getNonCollapsibleLinesByCurrentSearchMatch(offset: Int): Lifetimed.(TextSearchMatch?) -> RefComparableList<ClosedRange<Int>> = { currentMatch ->
    if (currentMatch == null) {
        // No match keeps no line visible.
        emptyRefComparableList
    } else {
        // This is a one-line range; a shifted line below zero gives the empty range 0..-1.
        currentMatch.line.let { listOf(max(0, it + offset)..it + offset) }.toRefComparableList()
    }
}
