/*
 * Reads the newLineNumber of an inline diff line, which may be null.
 */
package circlet.code.review.discussions

import runtime.code.InlineDiffLine

object NewLineNumberSelector {
    operator fun invoke(it: InlineDiffLine): Int? {
        return it.newLineNumber
    }
}
