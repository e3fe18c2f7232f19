/*
 * Emits an ATX heading's content to the visitor and drops whitespace at either edge. Among the
 * heading's direct children, only whitespace between the first and last child becomes text. Inside
 * ATX_CONTENT, every child except edge whitespace is visited in order. Other child types, such as
 * the markers, are skipped.
 */
package circlet.collab.model

import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.accept

class AtxHeadingHandler(level: Int) : HeadingHandler(level) {
    override fun visitChildren(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
        val lastLeaf = node.children.lastIndex
        node.children.forEachIndexed { i, child ->
            if (child.type == MarkdownTokenTypes.WHITE_SPACE) {
                if (i != 0 && i != lastLeaf) {
                    visitor.visitText(child)
                }
            }
            else if (child.type == MarkdownTokenTypes.ATX_CONTENT) {
                val lastContentLeaf = child.children.lastIndex
                child.children.forEachIndexed { i, content ->
                    if (content.type != MarkdownTokenTypes.WHITE_SPACE || (i != 0 && i != lastContentLeaf)) {
                        content.accept(visitor)
                    }
                }
            }
        }
    }
}
