/*
 * A text line with an optional number, an indent and optional syntax markup; EMPTY has empty text
 * and number 0.
 */
package circlet.client.api

import runtime.code.SyntaxMarkup
import runtime.code.TextLine

class CodeLine(
    override val text: String,
    val lineNumber: Int?,
    val indent: Int,
    val syntax: List<SyntaxMarkup>?
) : TextLine {
    companion object {
        val EMPTY = CodeLine("", 0, 0, null)
    }
}
