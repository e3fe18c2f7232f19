/*
 * Derives reactive lists from line ranges within the receiver's lifetime: the start indices of
 * ranges, or discussion ranges as a ref-comparable list.
 */
package circlet.code.repositories.diff.sideBySide

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.derived
import runtime.reactive.property.map
import runtime.reactive.toRefComparableList

/**
 * Keeps only each range's start, so 3..5 and 9..12 yield [3, 9].
 */
fun Lifetimed.getCollapsedIndices(nonCollapsibleLinesRanges: Property<RefComparableList<ClosedRange<Int>>>) =
    nonCollapsibleLinesRanges.map(lifetime) { nonCollapsibleLinesRangesVal ->
        nonCollapsibleLinesRangesVal.map { range -> range.start }.toRefComparableList()
    }

fun Lifetimed.getNonCollapsibleDiscussionLinesRanges(discussionsLinesRanges: Property<List<IntRange>>) =
    derived {
        discussionsLinesRanges.live.toRefComparableList()
    }
