package runtime.html.markdown.preview

import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.visitors.Visitor

/**
 * Every visit throws after reading the node type, so no node is ever marked.
 */
class TextMarkingVisitor : Visitor {
    override fun visitNode(node: ASTNode) {
        // marking is not available, so this always fails
        node.type
        throw NullPointerException()
    }
}
