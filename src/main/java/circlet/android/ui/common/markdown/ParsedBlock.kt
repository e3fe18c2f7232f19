/*
 * The pieces that markdown is split into: plain text with its start offset in the source, or
 * fenced code.
 */
package circlet.android.ui.common.markdown

sealed class ParsedBlock {
    data class TextBlock(val text: String, val index: Int) : ParsedBlock()
    data class CodeBlock(val lang: String, val code: String) : ParsedBlock()
}
