/*
 * Handles setext-style headings: only the node's SETEXT_CONTENT children are visited, so other
 * children contribute nothing to the heading's content.
 */
package circlet.collab.model

import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.accept

internal class SeHeadingHandler(level: Int) : HeadingHandler(level) {
    override fun visitChildren(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
        node.children.filter { it.type == MarkdownTokenTypes.SETEXT_CONTENT }.forEach { child ->
            child.accept(visitor)
        }
    }
}
