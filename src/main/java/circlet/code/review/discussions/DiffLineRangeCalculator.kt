/*
 * Turns an inline diff into an ordered list of lines plus a map from each line number to its
 * position, then resolves ranges against that order. linesInRange returns the lines lying between
 * two endpoints by position. normalizeRange swaps endpoints given in reverse order, so callers can
 * run it before linesInRange.
 */
package circlet.code.review.discussions

import circlet.client.api.DeclarationsDiff
import circlet.client.api.FileContentDiff
import circlet.client.api.InlineDiff
import circlet.client.api.SideBySideDiff
import circlet.client.api.code.DiffLineNumber
import libraries.klogging.KLoggers

private val logger = KLoggers.logger { "DiffLineRangeCalculator.kt" }

class DiffLineRangeCalculator(
    diff: InlineDiff
) {
    val diff: FileContentDiff = diff
    val lines: List<DiffLine> = diff.lines.asSequence().toDiffLines().toList()
    /**
     * If a line number appears twice, the map keeps its last index, because toMap lets later pairs
     * overwrite earlier ones.
     */
    val indexByLine: Map<DiffLineNumber, Int> = lines.mapIndexed { i, line -> line.number to i }.toMap()

    /**
     * Counts the lines that have an old-side number; the value is null for declaration diffs or
     * when a side is missing.
     */
    private val oldLineCount: Int? = when (val d = this.diff) {
        is InlineDiff -> d.lines.count { it.oldLineNumber != null }
        is SideBySideDiff -> d.left?.getLines()?.size
        is DeclarationsDiff -> null
    }

    private val newLineCount: Int? = when (val d = this.diff) {
        is InlineDiff -> d.lines.count { it.newLineNumber != null }
        is SideBySideDiff -> d.right?.getLines()?.size
        is DeclarationsDiff -> null
    }

    fun linesInRange(range: DiffLineRange): LinkedHashSet<DiffLineNumber> {
        // If either endpoint is absent from the diff, the result is an empty set rather than a
        // partial range.
        val startIndex = indexByLine[range.start] ?: return LinkedHashSet()
        val endIndex = indexByLine[range.endInclusive] ?: return LinkedHashSet()
        if (startIndex > endIndex) {
            logger.warn { "startIndex $startIndex is bigger than the end one $endIndex, use normalizeRange() to avoid this" }
            return LinkedHashSet()
        }

        // subList takes an exclusive end, so endIndex + 1 keeps the last line; for example,
        // indices 2..4 give three lines.
        var lines = this.lines.map { it.number }.subList(startIndex, endIndex + 1)
        if (diff is SideBySideDiff) {
            lines.firstOrNull()?.let { firstLine ->
                // A range starting on the new side skips empty old-side lines below its start
                if (firstLine.type == DiffLineNumber.Side.NEW) {
                    lines = lines.filter { line ->
                        !(line.type == DiffLineNumber.Side.EMPTY_OLD && line.number > firstLine.number)
                    }
                }
            }
        }
        return LinkedHashSet(lines)
    }

    fun normalizeRange(range: DiffLineRange): DiffLineRange {
        val startIdx = indexByLine[range.start] ?: return range
        val endIdx = indexByLine[range.endInclusive] ?: return range
        return if (startIdx > endIdx) {
            DiffLineRange(range.endInclusive, range.start)
        }
        else {
            range
        }
    }
}
