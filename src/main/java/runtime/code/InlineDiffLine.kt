/*
 * One diff line with its text, change type, old and new line numbers, and optional syntax, changed
 * and filtered ranges.
 */
package runtime.code

import runtime.text.TextRange

class InlineDiffLine(
    override val text: String,
    val type: DiffLineType?,
    val oldLineNumber: Int?,
    val newLineNumber: Int?,
    val startIndex: Int,
    val endIndex: Int,
    val syntaxMarkups: List<SyntaxMarkup>?,
    val changedRanges: List<TextRange>?,
    val filteredRanges: List<TextRange>?,
) : DiffLine {
    /**
     * Empty when type is null; otherwise one character from diffLineSymbol, so ADDED gives "+" and
     * FILTERED_ADDED gives " ".
     */
    val symbol: String
        get() = type?.let { diffLineSymbol(it) } ?: ""


}
