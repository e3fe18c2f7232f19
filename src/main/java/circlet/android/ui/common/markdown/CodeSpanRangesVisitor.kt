/*
 * Collects the offset range of every inline code span in a markdown syntax tree into the list the
 * caller passes in. It walks children recursively and does not descend into a span once one is
 * found.
 */
package circlet.android.ui.common.markdown

import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.visitors.Visitor

@Suppress("InconsistentCommentForJavaParameter")
internal class CodeSpanRangesVisitor(
    private val ranges: MutableList<IntRange>
): Visitor {
    override fun visitNode(node: ASTNode) {
        when(node.type) {
            MarkdownElementTypes.CODE_SPAN -> {
                // The range excludes endOffset, one past the span's last character.
                ranges.add(node.startOffset until node.endOffset)
            }
            else -> node.children.forEach { visitNode(it) }
        }
    }
}
