package circlet.collab.model

import org.intellij.markdown.ast.ASTNode
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper

private abstract class ScopeHandler : RichTextHandler {
    override fun handle(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
        // Each scope opens its own child list, so children land in this node, not the parent.
        visitor.nodeStack.addItem(mutableListOf<JsonObjectWrapper?>())
        visitChildren(visitor, fullText, node)

        // Pops the list pushed above and builds the node with the marks open at that point.
        visitor.applyToPopped { it.buildNode(visitor.lastOpenMarks) }
    }

    abstract fun visitChildren(visitor: RichTextVisitor, fullText: String, node: ASTNode)

    abstract fun MutableList<JsonObjectWrapper?>.buildNode(marks: List<JsonObject>): JsonObjectWrapper
}
