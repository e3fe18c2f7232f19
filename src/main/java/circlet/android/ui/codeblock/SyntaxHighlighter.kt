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
     * A null revision is passed on to the service as it is.
     */
    suspend fun loadCodeMarkup(path: String, revision: String?): List<CodeLine> =
            codeViewService.getHighlightedFile(path, revision, null).lines

    companion object {
        /**
         * Maps each markup item to a theme colour and, for some types, bold or italic, and returns
         * the text with these spans set.
         */
        fun buildHighlightedText(syntax: List<SyntaxMarkup>?, text: String, isDarkTheme: Boolean): SpannableString {
            val s = SpannableString.valueOf(text)
            // Null or empty markup gives back the plain text with no spans.
            if (syntax == null || syntax.isEmpty()) return s
            syntax.forEach { item ->
                val syntaxMarkupType = when (item.type) {
                    SyntaxMarkupType.keyword -> KEYWORD
                    SyntaxMarkupType.numLiteral -> NUM_LITERAL
                    SyntaxMarkupType.stringLiteral -> STRING_LITERAL
                    SyntaxMarkupType.declaration -> DECLARATION
                    SyntaxMarkupType.identifierDeclaration -> IDENTIFIER_DECLARATION
                    SyntaxMarkupType.preprocessorAnnotation -> PREPROCESSOR_ANNOTATION
                    SyntaxMarkupType.identifierType -> IDENTIFIER_TYPE
                    SyntaxMarkupType.comment -> COMMENT
                    SyntaxMarkupType.parameterAssignment -> PARAMETER_ASSIGNMENT
                    SyntaxMarkupType.identifier -> IDENTIFIER
                    SyntaxMarkupType.invocation -> INVOCATION
                    SyntaxMarkupType.tag -> TAG
                    SyntaxMarkupType.key -> KEY
                    SyntaxMarkupType.annotation -> ANNOTATION
                    SyntaxMarkupType.preprocessorMessage -> PREPROCESSOR_MESSAGE
                    SyntaxMarkupType.highlight -> HIGHLIGHT
                    else -> null
                }

                val range = item.range
                val style = when (item.type) {
                    SyntaxMarkupType.keyword,
                    SyntaxMarkupType.numLiteral,
                    SyntaxMarkupType.stringLiteral,
                    SyntaxMarkupType.declaration,
                    SyntaxMarkupType.identifierType,
                    SyntaxMarkupType.identifierDeclaration,
                    SyntaxMarkupType.preprocessorAnnotation -> StyleSpan(Typeface.BOLD)
                    // docComment gets italics even though it has no colour mapping.
                    SyntaxMarkupType.comment,
                    SyntaxMarkupType.docComment -> StyleSpan(Typeface.ITALIC)
                    else -> null
                }

                // The end is start + length, exclusive, e.g. start 4 with length 3 covers 4..6. A
                // range past the text end makes setSpan throw.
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
         * Adds a background colour span for each range. Null or empty ranges leave the string
         * unchanged.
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
