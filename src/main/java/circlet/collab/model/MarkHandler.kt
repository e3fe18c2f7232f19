/*
 * Applies a mark over a node's inner children. Subclasses build the mark, which is opened before
 * the children are visited and closed with the same wrapper afterwards, and markType is passed on
 * to acceptInnerChildren.
 */
package circlet.collab.model

import org.intellij.markdown.ast.ASTNode
import runtime.json.JsonObjectWrapper

abstract class MarkHandler(val markType: Int) : RichTextHandler {
    abstract fun createMarkWrapper(node: ASTNode): JsonObjectWrapper

    final override fun processNode(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
        val markWrapper = createMarkWrapper(node)
        visitor.openMark(markWrapper)
        acceptInnerChildren(node, visitor, markType)
        visitor.closeMark(markWrapper)
    }
}
