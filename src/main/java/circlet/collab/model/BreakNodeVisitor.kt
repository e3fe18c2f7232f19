/*
 * Writes a break node from rich text JSON as Markdown, choosing the output from its neighbours in
 * the parent's content. Text on both sides gives a plain newline. Otherwise, when neither side is
 * only breaks, nearby pipe cell text decides between a blank-line separator and a backslash hard
 * break. A break without a parent fails through error.
 */
package circlet.collab.model

import runtime.json.JsonObject
import runtime.json.asObject

object BreakNodeVisitor : NodeToMarkdownConverter {
    override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, index: Int, parent: JsonObject?) {
        parent ?: error("no parent for break node")
        val content = parent.content
        // Only the Boolean of each pair is kept here, and both ranges exclude the break itself.
        val containsNonBlankTextBefore = content.findNonBlankTextIndex((index - 1) downTo 0).first
        val containsNonBlankTextAfter = content.findNonBlankTextIndex((index + 1) until content.size).first
        if (containsNonBlankTextBefore && containsNonBlankTextAfter) {
            visitor.startLine("\n")
        }
        else if (!content.onlyBreaksInRange((index - 1) downTo 0)
                && !content.onlyBreaksInRange((index + 1) until content.size)
        ) {
            // Reached when at most one side has non-blank text, and pipe cell text is looked for
            // only on a side that has such text.
            var leadingBreakInPipeCell = false
            if (containsNonBlankTextBefore) {
                leadingBreakInPipeCell = content.hasPipeCellText((index - 1) downTo 0)
            }
            if (!leadingBreakInPipeCell && containsNonBlankTextAfter) {
                leadingBreakInPipeCell = content.hasPipeCellText((index + 1) until content.size)
            }
            if (!leadingBreakInPipeCell) {
                // Walks backwards from the break: each search starts one below the current index,
                // and a miss jumps to the index the search returned. The first hit reports whether
                // pipe cell text lies at or below that start, and reaching index 0 without a hit
                // gives false.
                val prevBreak = run {
                    var i = index
                    while (i > 0) {
                        i--
                        val (nonBlank, nextIndex) = content.findNonBlankTextIndex(i downTo 0)
                        if (nonBlank) return@run content.hasPipeCellText(i downTo 0)
                        i = nextIndex
                    }
                    false
                }
                if (!prevBreak) {
                    // Same walk forwards, run only when the backward walk found no pipe cell text.
                    val nextBreak = run {
                        var i = index
                        while (i < content.size) {
                            i++
                            val (nonBlank, nextIndex) = content.findNonBlankTextIndex(i until content.size)
                            if (nonBlank) return@run content.hasPipeCellText(i until content.size)
                            i = nextIndex
                        }
                        false
                    }
                    if (!nextBreak) {
                        // A space is inserted before the backslash unless the previous text node
                        // already ends with one.
                        val prevItem = (index - 1).takeIf { it >= 0 }?.let(content::get)?.asObject()
                        if (prevItem != null
                            && prevItem.isTextNode
                            && prevItem.text.lastOrNull() != ' '
                        ) {
                            visitor.startLine(" ")
                        }
                        visitor.startLine("\\\n")
                    }
                }
            }
            else {
                // keep at most one empty line before the next block
                val builder = visitor.out
                // For example, output "abc" gets "\n\n", "abc\n" gets one more "\n", "abc\n\n"
                // stays as it is, and empty output gets a single "\n".
                if (builder.isNotEmpty()) {
                    if (builder.endsWith("\n\n")) {
                        return
                    }
                    if (!builder.endsWith("\n")) {
                        builder.append("\n\n")
                        return
                    }
                }
                builder.append('\n')
            }
        }
    }
}
