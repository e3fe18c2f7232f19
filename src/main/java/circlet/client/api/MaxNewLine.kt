/*
 * Private lambda that reads the new-side line number of a diff line, which may be null.
 */
package circlet.client.api

import runtime.code.InlineDiffLine

private val maxNewLine: (InlineDiffLine) -> Int? = {
    it.newLineNumber
}
