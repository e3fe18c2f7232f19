/*
 * Caret position in a document, given as an integer line and shift.
 */
package circlet.client.api.telekom

data class DocCaretPosition(
    val line: Int,
    val shift: Int,
)
