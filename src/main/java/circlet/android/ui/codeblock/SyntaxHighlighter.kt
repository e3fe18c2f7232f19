/*
 * Fetches a file's highlighted lines from the code view service and turns syntax markup into spans
 * on a SpannableString. buildHighlightedText gives each markup item a theme-dependent foreground
 * colour and, for some kinds, a bold or italic style. applyBackgroundSpans adds background colour
 * for extra ranges to an existing string. Both helpers live in the companion and keep no state.
 */
package circlet.android.ui.codeblock

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import circlet.android.ui.codeblock.AndroidSyntaxMarkupColor.*
import circlet.client.api.CodeLine
import circlet.client.api.CodeViewService
import runtime.code.SyntaxMarkup
import runtime.code.SyntaxMarkupType
import runtime.text.TextRange

class SyntaxHighlighter(
        private val codeViewService: CodeViewService
) {

    /**
     * The non-null assertion throws NullPointerException when the service returns no file, and the
     * third argument is always null.
     */
    suspend fun loadCodeMarkup(path: String, revision: String?): List<CodeLine> =
            codeViewService.getHighlightedFile(path, revision, null)!!.lines

    companion object {
        fun buildHighlightedText(syntax: List<SyntaxMarkup>?, text: String, isDarkTheme: Boolean): SpannableString {
            val s = SpannableString.valueOf(text)
            // Null or empty markup returns the text with no spans.
            if (syntax == null || syntax.isEmpty()) return s
            syntax.forEach { item ->
                val syntaxMarkupType = when (item.type) {
                    SyntaxMarkupType.KEYWORD -> KEYWORD
                    SyntaxMarkupType.NUM_LITERAL -> NUM_LITERAL
                    SyntaxMarkupType.STRING_LITERAL -> STRING_LITERAL
                    SyntaxMarkupType.DECLARATION -> DECLARATION
                    SyntaxMarkupType.IDENTIFIER_DECLARATION -> IDENTIFIER_DECLARATION
                    SyntaxMarkupType.PREPROCESSOR_ANNOTATION -> PREPROCESSOR_ANNOTATION
                    SyntaxMarkupType.IDENTIFIER_TYPE -> IDENTIFIER_TYPE
                    SyntaxMarkupType.COMMENT -> COMMENT
                    SyntaxMarkupType.PARAMETER_ASSIGNMENT -> PARAMETER_ASSIGNMENT
                    SyntaxMarkupType.IDENTIFIER -> IDENTIFIER
                    SyntaxMarkupType.INVOCATION -> INVOCATION
                    SyntaxMarkupType.TAG -> TAG
                    SyntaxMarkupType.KEY -> KEY
                    SyntaxMarkupType.ANNOTATION -> ANNOTATION
                    SyntaxMarkupType.PREPROCESSOR_MESSAGE -> PREPROCESSOR_MESSAGE
                    SyntaxMarkupType.HIGHLIGHT -> HIGHLIGHT
                    else -> null
                }

                val range = item.range
                // Keywords, literals, declarations, types and preprocessor annotations become
                // bold, comments italic, and all other kinds stay unstyled.
                val style = when (item.type) {
                    SyntaxMarkupType.KEYWORD,
                    SyntaxMarkupType.NUM_LITERAL,
                    SyntaxMarkupType.STRING_LITERAL,
                    SyntaxMarkupType.DECLARATION,
                    SyntaxMarkupType.IDENTIFIER_TYPE,
                    SyntaxMarkupType.IDENTIFIER_DECLARATION,
                    SyntaxMarkupType.PREPROCESSOR_ANNOTATION -> StyleSpan(Typeface.BOLD)
                    SyntaxMarkupType.COMMENT -> StyleSpan(Typeface.ITALIC)
                    else -> null
                }

                // Spans run from start to start + length exclusive, so start 4 and length 3 cover
                // characters 4 to 6. INCLUSIVE_INCLUSIVE lets text inserted at either edge join
                // the span. A range past the text's end makes setSpan throw.
                style?.let { s.setSpan(it, range.start, range.start + range.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE) }

                syntaxMarkupType?.let {
                    s.setSpan(
                            ForegroundColorSpan(
                                    if (isDarkTheme) it.darkColor else it.lightColor
                            ),
                            range.start,
                            range.start + range.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
            return s
        }

        /**
         * Mutates the given string in place, and null or empty ranges leave it unchanged. Each
         * range gets its own span over the same start to start + length interval.
         */
        fun applyBackgroundSpans(string: SpannableString, ranges: List<TextRange>?, color: Int) {
            if (ranges.isNullOrEmpty()) return
            ranges.forEach { range ->
                string.setSpan(
                        BackgroundColorSpan(color),
                        range.start,
                        range.start + range.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
    }
}
