/*
 * Reads the oldLineNumber of an inline diff line, which may be null.
 */
package circlet.code.review.discussions

import runtime.code.InlineDiffLine

object OldLineNumberSelector {
    operator fun invoke(it: InlineDiffLine): Int? {
        return it.oldLineNumber
    }
}
