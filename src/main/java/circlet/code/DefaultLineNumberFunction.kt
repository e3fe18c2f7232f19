/*
 * Maps a start anchor and an optional end anchor to an inclusive line range plus an ordered set of
 * its lines.
 */
package circlet.code

import circlet.code.api.CodeDiscussionAnchor
import java.util.LinkedHashSet

private val DEFAULT_LINE_NUMBER_FUNCTION: (CodeDiscussionAnchor, CodeDiscussionAnchor?) -> Pair<FileLineRange, LinkedHashSet<Int>>? =
    ::defaultGetLineNumber

private fun defaultGetLineNumber(startAnchor: CodeDiscussionAnchor, endAnchor: CodeDiscussionAnchor?): Pair<FileLineRange, LinkedHashSet<Int>>? {
    return startAnchor.line?.let { first ->
        val last = endAnchor?.line ?: first
        val fileRange = FileLineRange(first..last)
        fileRange to LinkedHashSet(fileRange.range.toList())
    }
}
