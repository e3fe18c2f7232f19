/*
 * Cursor position in a document, given as floating-point x and y coordinates.
 */
package circlet.client.api.telekom

data class DocCursorPosition(
    val x: Double,
    val y: Double,
)
