/*
 * Maps a selected inline diff line to its newLineNumber, which may be null.
 */
package circlet.code.review.discussions

import runtime.code.InlineDiffLine

object SelectedInlineDiffLineSelector {
    operator fun invoke(line: InlineDiffLine): Int? {
        return line.newLineNumber
    }
}
