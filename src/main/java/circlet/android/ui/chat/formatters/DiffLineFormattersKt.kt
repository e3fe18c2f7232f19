package circlet.android.ui.chat.formatters

import android.content.Context
import android.text.SpannableString
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import circlet.android.ui.codeblock.SyntaxHighlighter
import com.jetbrains.space.R
import runtime.code.DiffLineType
import runtime.code.InlineDiffLine

/**
 * Colour of a diff line's gutter (its line numbers); a line with no type or a filtered one is
 * neutral.
 */
@ColorRes
fun lineBackgroundRes(type: DiffLineType?): Int = when (type) {
    DiffLineType.ADDED, DiffLineType.FILTERED_ADDED -> R.color.diff_line_added_background
    DiffLineType.DELETED, DiffLineType.FILTERED_DELETED -> R.color.diff_line_deleted_background
    DiffLineType.MODIFIED, DiffLineType.FILTERED_MODIFIED -> R.color.diff_line_modified_background
    DiffLineType.CONFLICT_OLD, DiffLineType.CONFLICT_NEW -> R.color.diff_line_conflict_background
    DiffLineType.FILTERED, null -> R.color.diff_line_background
}

/**
 * Colour of a diff line's text column, by the same grouping of types as [lineBackgroundRes].
 */
@ColorRes
fun lineTextRes(type: DiffLineType?): Int = when (type) {
    DiffLineType.ADDED, DiffLineType.FILTERED_ADDED -> R.color.diff_line_added_text
    DiffLineType.DELETED, DiffLineType.FILTERED_DELETED -> R.color.diff_line_deleted_text
    DiffLineType.MODIFIED, DiffLineType.FILTERED_MODIFIED -> R.color.diff_line_modified_text
    DiffLineType.CONFLICT_OLD, DiffLineType.CONFLICT_NEW -> R.color.diff_line_conflict_text
    DiffLineType.FILTERED, null -> R.color.diff_line_text
}

/**
 * The line's text with its syntax colours, and its changed ranges marked in the gutter colour of
 * its type.
 */
fun InlineDiffLine.formatLine(nightMode: Boolean, context: Context): SpannableString {
    val formatted = SyntaxHighlighter.buildHighlightedText(syntaxMarkups, text, nightMode)
    SyntaxHighlighter.applyBackgroundSpans(formatted, changedRanges, ContextCompat.getColor(context, lineBackgroundRes(type)))
    return formatted
}
