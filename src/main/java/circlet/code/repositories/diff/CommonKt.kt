package circlet.code.repositories.diff

import kotlin.math.max
import kotlin.math.min
import kotlin.ranges.ClosedRange
import kotlin.ranges.IntRange
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.RefComparableList
import runtime.reactive.RefComparableMutableListImpl
import runtime.reactive.emptyRefComparableList
import runtime.reactive.plus
import runtime.reactive.property.map
import runtime.reactive.combineAll
import runtime.reactive.toRefComparableList

internal fun Lifetimed.combineLinesRanges(
    vararg properties: Property<RefComparableList<ClosedRange<Int>>>?
): PropertyImpl<RefComparableList<ClosedRange<Int>>> {
    // Null properties are skipped by map, and the lists are concatenated without merging or
    // removing duplicates.
    return map(combineAll(lifetime, properties.filterNotNull())) { rng ->
        RefComparableMutableListImpl(rng.fold(mutableListOf()) { l: MutableList<ClosedRange<Int>>, p: RefComparableList<ClosedRange<Int>> ->
            l.addAll(p)
            l
        })
    }
}

/**
 * @return a pair of a function for expanding the collapsed lines ranges and a property with the updated collapsed ranges
 */
internal fun Lifetimed.getCollapsedLinesRange(
    // a property for the line ranges that must stay visible
    lineRanges: PropertyImpl<RefComparableList<ClosedRange<Int>>>,
    // the line ranges of the file that may be collapsed
    lines: List<ClosedRange<Int>>
): Pair<(ClosedRange<Int>, CollapsedLinesExpandSide) -> Unit, PropertyImpl<RefComparableList<ClosedRange<Int>>>> {
    // Holds the ranges the user has expanded; they are added to the kept ranges and only ever
    // grow.
    val linesProperty = PropertyImpl<RefComparableList<ClosedRange<Int>>>(emptyRefComparableList)
    val step = 14

    /**
     * removes a range of collapsed lines from the current collapsed line ranges,
     * limited to [step] lines from the given side unless the side is ALL
     *
     * @param expandedLines the range of lines to add to [linesProperty]
     */
    val expandLinesByStep = { expandedLines: ClosedRange<Int>, side: CollapsedLinesExpandSide ->
        val actualExpandedLines = expandedLines.run {
            val expandedLinesAmount = endInclusive - start + 1
            // A range of at most step lines is always added whole; longer ranges are trimmed to
            // step + 1 lines from the chosen side, e.g. TOP on 10..40 adds 10..24.
            if (expandedLinesAmount <= step) this else when (side) {
                CollapsedLinesExpandSide.TOP -> IntRange(start, start + step)
                CollapsedLinesExpandSide.BOTTOM -> IntRange(endInclusive - step, endInclusive)
                CollapsedLinesExpandSide.ALL -> this
            }
        }

        linesProperty.value = linesProperty.value.plus(listOf(actualExpandedLines)).toRefComparableList()
    }

    // Each collapsed segment is cut by every kept range in turn; a cut can split one segment into
    // two, e.g. 0..20 minus 5..8 leaves 0..4 and 9..20.
    val collapsedLinesRanges = map(combineLinesRanges(lineRanges, linesProperty)) { linesToShow ->
        lines.flatMap { line: ClosedRange<Int> ->
            // linesToShow represents lines that should be kept, but line represents a collapsed segment of file
            // so we need to find lines we don't want to collapse, subtract this set from the collapsed segments
            // and use the result as a collapsed line range
            linesToShow?.fold(listOf(line)) { linesList, next ->
                linesList.flatMap { linesSubRange ->
                    val remainingLines = when {
                        // The sub-range lies wholly inside a kept range, so nothing of it stays
                        // collapsed.
                        next.contains(linesSubRange.start) && next.contains(linesSubRange.endInclusive) -> listOf<ClosedRange<Int>>()
                        // there's no intersection, pass the whole range to the result
                        next.start > linesSubRange.endInclusive || linesSubRange.start > next.endInclusive -> listOf(
                            linesSubRange
                        )
                        else -> listOfNotNull(
                            (linesSubRange.start + 1..linesSubRange.endInclusive)
                                .takeIf { it.contains(next.start) }
                                ?.let { linesSubRange.start..min(next.start - 1, linesSubRange.endInclusive) },
                            (linesSubRange.start until linesSubRange.endInclusive)
                                .takeIf { it.contains(next.endInclusive) }
                                ?.let { max(next.endInclusive + 1, linesSubRange.start)..linesSubRange.endInclusive }
                        )
                    }
                    remainingLines
                }
            } ?: listOf(line)
        }.filter {
            // ranges shorter than 3 lines are not collapsed
            it.endInclusive - it.start + 1 >= 3
        }.toRefComparableList()
    }

    // A snapshot is published so later changes to the mutable list are not seen by observers.
    return expandLinesByStep to map(collapsedLinesRanges) { it.toRefComparableList() }
}
