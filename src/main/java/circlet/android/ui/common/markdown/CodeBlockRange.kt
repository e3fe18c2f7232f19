/*
 * Holds character offsets of one fenced code block within markdown text.
 */
package circlet.android.ui.common.markdown

internal data class CodeBlockRange(
    val start: Int,
    val end: Int,
    val langStart: Int,
    val contentStart: Int,
    val contentEnd: Int,
    val shouldReplace: Boolean
)
