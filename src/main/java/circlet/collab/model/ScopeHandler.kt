/*
 * Handles markdown nodes that wrap child content: subclasses choose which children to visit, then
 * turn the collected output into one JSON node.
 */
package circlet.collab.model

import org.intellij.markdown.ast.ASTNode
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper

abstract class ScopeHandler : RichTextHandler {
    override fun processNode(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
        // A new empty list is pushed before the children are visited and is handed back through
        // applyToPopped afterwards, together with the last open marks.
        visitor.nodeStack.push(mutableListOf<JsonObject>())
        visitChildren(visitor, fullText, node)

        visitor.applyToPopped { buildNode(it, visitor.lastOpenMarks()) }
    }

    abstract fun visitChildren(visitor: RichTextVisitor, fullText: String, node: ASTNode)

    abstract fun buildNode(content: List<JsonObject>, marks: List<JsonObject>): JsonObject
}
