/*
 * Holds a parcelable code block and builds copies that swap in new lines while keeping title,
 * subtitle and minShownLines.
 */
package circlet.android.ui.codeblock

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CodeBlock(
    val title: CharSequence,
    val subtitle: CharSequence?,
    val lines: List<CodeLine>,
    val minShownLines: Int?
) : Parcelable {
    /**
     * Recomputed on each read, with newlines only between lines, so an empty list gives an empty
     * string.
     */
    val textForCopy: String
        get() = lines.joinToString("\n") { it.body.text }

    /**
     * Copies this block with only the lines replaced.
     */
    fun withLines(lines: List<CodeLine>): CodeBlock {
        return CodeBlock(title, subtitle, lines, minShownLines)
    }

    companion object {
        @JvmStatic
        fun with(block: CodeBlock, lines: ArrayList<CodeLine>) =
            CodeBlock(block.title, block.subtitle, lines, block.minShownLines)
    }
}
