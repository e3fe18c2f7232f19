package circlet.android.ui.codeblock

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.WorkerThread
import circlet.android.runtime.utils.capitalize
import circlet.android.runtime.utils.isNightMode
import com.jetbrains.space.R
import java.util.Locale

class CodeBlockFactory {
    companion object {
        /**
         * Reads resources and builds spans for every line, so it is meant to run off the main
         * thread.
         */
        @WorkerThread
        fun createCodeBlock(
            context: Context,
            lines: CodeLines,
            languageName: String?,
            indexes: List<Int?> = emptyList(),
            linesOffset: Int? = null,
            fragmentsCount: Int? = null
        ): CodeBlock {
            var resultLines: List<CharSequence> = lines

            val textSize = context.resources.getString(R.string.code_snippet_title)
            val language = languageName?.let { it.capitalize(Locale.ENGLISH) }

            val text = SpannableString.valueOf("$textSize ${language ?: ""}")
            // Only the language part after the title is tinted; when the language is null the span
            // covers just the separating space.
            text.setSpan(ForegroundColorSpan(context.getColor(R.color.text_secondary_color)),
                textSize.length, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // An empty input still produces one blank line, so the block is never empty.
            if (resultLines.isEmpty()) {
                resultLines = listOf("")
            }
            val codeBlock = resultLines.mapIndexed { index, codeLine ->
                // Without explicit indexes lines are numbered from 1
                val differenceIndicator = if (indexes.isNotEmpty()) indexes[index]?.inc() else index + 1
                val lineNumber = linesOffset?.inc()
                // Lines numbered from linesOffset + 1 through linesOffset + fragmentsCount are
                // marked changed, e.g. offset 9 and count 3 give 10..12; a count of -1 or null
                // gives an empty range.
                val changedLineNumberRange = lineNumber?.let { it..(it + (fragmentsCount?.takeIf { count -> count != -1 } ?: 0) - 1) }
                val isLineChanged = changedLineNumberRange?.contains(differenceIndicator) == true
                val increasedIndicatorColor = if (isLineChanged) context.getColor(R.color.code_block_marker_background) else null
                val codeLineBgColor = if (isLineChanged) context.getColor(R.color.code_block_line_background) else null
                val cLine = CodeLine(
                    newLineNum = CodePart(differenceIndicator.toString(), increasedIndicatorColor),
                    body = CodePart(codeLine, codeLineBgColor)
                )
                cLine
            }
            return CodeBlock(text, null, codeBlock, linesOffset)
        }

        /**
         * A repository file's text: each line is highlighted when enableHighlighting is set,
         * numbered with its own line number, and the selectedLineLength lines from selectedLine on
         * are marked, in the same numbering. The block's title is the file name.
         */
        @WorkerThread
        fun createFromFileContent(
            title: String,
            code: List<circlet.client.api.CodeLine>,
            selectedLine: Int?,
            selectedLineLength: Int?,
            context: Context,
            enableHighlighting: Boolean
        ): CodeBlock {
            val lines: List<CharSequence> = code.map { line ->
                if (enableHighlighting) {
                    SyntaxHighlighter.buildHighlightedText(line.syntax, line.text, context.isNightMode)
                } else {
                    line.text
                }
            }
            return createCodeBlock(
                context,
                CodeLines(lines),
                languageName = null,
                indexes = code.map { it.lineNumber },
                linesOffset = selectedLine,
                fragmentsCount = selectedLineLength
            ).copy(title = title)
        }

        /**
         * A code snippet with the file's own line numbers, as a message unfurl shows it: the
         * anchor's lines from startLine to endLine are marked as the changed range, in the same
         * numbering as lineNumbers. The snippet names no language. lineNumberToGoTo is the line to
         * scroll to; the unfurl passes none, and the block opens at its first line.
         */
        @WorkerThread
        fun createCodeBlock(
            context: Context,
            lines: CodeLines,
            lineNumberToGoTo: Int?,
            lineNumbers: List<Int?>,
            startLine: Int?,
            endLine: Int?
        ): CodeBlock = createCodeBlock(
            context,
            lines,
            languageName = null,
            indexes = lineNumbers,
            linesOffset = startLine,
            fragmentsCount = if (startLine != null && endLine != null) endLine - startLine + 1 else null
        )
    }
}
