/*
 * Maps a selected inline diff line to its oldLineNumber, which may be null.
 */
package circlet.code.review.discussions

import runtime.code.InlineDiffLine

object OldSelectedInlineDiffLineSelector {
    operator fun invoke(line: InlineDiffLine): Int? {
        return line.oldLineNumber
    }
}
