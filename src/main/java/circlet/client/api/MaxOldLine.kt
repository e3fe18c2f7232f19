/*
 * Private lambda that reads the old-side line number of a diff line, which may be null.
 */
package circlet.client.api

import runtime.code.InlineDiffLine

private val maxOldLine: (InlineDiffLine) -> Int? = {
    it.oldLineNumber
}
