/*
 * Works out which lines of an inline diff stay collapsed. Changed sections widened by context
 * lines, selected lines, review threads and visible discussions are merged into ranges that must
 * stay visible. The whole file is the one collapsible range. A diff without changes keeps its
 * first offset lines visible. The result pairs an expand callback with the reactive collapsed
 * ranges.
 */
package circlet.code.repositories.diff.inline

import circlet.client.api.InlineDiff
import circlet.client.api.code.DiffLineNumber
import circlet.client.api.initialOffset
import circlet.code.FileSelectionsVM
import circlet.code.repositories.diff.CollapsedLinesExpandSide
import circlet.code.repositories.diff.combineLinesRanges
import circlet.code.repositories.diff.getCollapsedLinesRange
import kotlin.math.max
import kotlin.math.min
import kotlin.ranges.ClosedRange
import kotlin.ranges.IntRange
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.RefComparableList
import runtime.reactive.emptyRefComparableList
import runtime.reactive.immutable
import runtime.reactive.property.map
import runtime.reactive.toRefComparableList

fun Lifetimed.getInlineCollapsedLinesRange(
    diff: InlineDiff,
    fileSelectionsVM: FileSelectionsVM<*, DiffLineNumber>?,
    allReviewThreadsLineRanges : Property<RefComparableList<ClosedRange<Int>>>?,
    visibleDiscussionLineRanges: List<ClosedRange<Int>>?
): Pair<(ClosedRange<Int>, CollapsedLinesExpandSide) -> Unit, PropertyImpl<RefComparableList<ClosedRange<Int>>>> {
    // Number of context lines used by every widening below.
    val offset = initialOffset

    // extend each changed section by at most [offset] context lines in both directions,
    // stopping near scope boundaries and leaving out blank lines at the outer edges
    val linesProps = diff.lines.foldIndexed(mutableListOf<IntRange>()) { i, r, l ->
        if (l.type != null) {
            if (r.lastOrNull()?.let { it.endInclusive >= i - 1 } == true) {
                r[r.lastIndex] = r.last().start..i
            } else {
                r.add(i..i)
            }
        }
        r
    }.map { fragment ->
        val firstLine = fragment.start
        // Count of context lines added above the section.
        val up = if (firstLine > offset) {
            // Stops at the first distance whose next line up is a scope end (endLine + startLine -
            // 1); a scope ending at firstLine - 1 yields zero.
            val actualScope = (0..offset).firstOrNull {
                diff.scopes?.any { scope ->
                    scope.endLine + scope.startLine - 1 == firstLine - it - 1
                } ?: false
            } ?: offset
            // Walks inward from the farthest candidate so blank outer lines are dropped; if all
            // are blank it gives 0.
            val firstNonEmptyLine = (actualScope downTo 1).firstOrNull {
                diff.lines[firstLine - it].text.isNotBlank()
            } ?: 0
            firstNonEmptyLine
        } else {
            firstLine
        }

        val lastLine = fragment.endInclusive
        // Count of lines added below; near the end, it reaches the last line.
        val last = if (lastLine < diff.lines.size - 1 - offset) {
            val selectedScope = diff.scopes?.lastOrNull { scope ->
                (scope.depth ?: scope.startLine) == lastLine
            }
            // Stops before the first line keyed as a scope start (depth, else startLine) that lies
            // outside the scope selected at lastLine.
            val actualScope = (0..offset).firstOrNull { i2 ->
                val isInsideSelectedScope = (selectedScope != null) && (lastLine + i2 + 1 in (selectedScope.startLine..selectedScope.endLine + selectedScope.startLine - 1))
                if (isInsideSelectedScope) {
                    false
                } else {
                    diff.scopes?.any { scope ->
                        (scope.depth ?: scope.startLine) == lastLine + i2 + 1
                    } ?: false
                }
            } ?: offset
            (actualScope downTo 1).firstOrNull { i ->
                diff.lines[lastLine + i].text.isNotBlank()
            } ?: 0
        } else {
            diff.lines.size - 1 - lastLine
        }
        firstLine - up..lastLine + last
    }.let { ranges ->
        ranges.takeIf { it.isNotEmpty() } ?: listOf(0 until min(offset, diff.lines.size))
    }.toRefComparableList().immutable()

    // Without a selections model, no lines are selected.
    val selectedLines: Property<RefComparableList<DiffLineNumber>> = fileSelectionsVM
        ?.let { vm -> map(vm.selectedLines) { it.toList().toRefComparableList() } }
        ?: emptyRefComparableList.immutable()
    val selectedLinesHiddenSections = map(selectedLines) { lines ->
        lines.mapNotNull { selectedLine ->
            val lineIndex = diff.lines.indexOfFirst {
                // Matches the number against that side's column; other sides throw.
                when (selectedLine.type) {
                    DiffLineNumber.Side.NEW -> it.newLineNumber == selectedLine.number
                    DiffLineNumber.Side.OLD -> it.oldLineNumber == selectedLine.number
                    else -> error("Unsupported line type in inline diff: ${selectedLine.type}")
                }
            }
            // Selected lines absent from this diff add no range.
            if (lineIndex < 0)
                null
            else
                IntRange(maxOf(lineIndex - offset, 0), lineIndex + offset)
        }.toRefComparableList()
    }

    // expand discussions by [offset] lines up and down
    val visibleDiscussionLines = (visibleDiscussionLineRanges?.map {
        // Only the start is clamped at 0; the end may pass the file end.
        IntRange(max(0, it.start - offset), it.endInclusive + offset)
    }?.toRefComparableList() ?: emptyRefComparableList).immutable()

    // Visible ranges are cut out of the whole file's range.
    return getCollapsedLinesRange(
        combineLinesRanges(linesProps, selectedLinesHiddenSections, allReviewThreadsLineRanges, visibleDiscussionLines),
        listOf(0 until diff.lines.size)
    )
}
