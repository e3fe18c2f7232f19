/*
 * Walks a Markdown syntax tree depth first, looking for link definition nodes. For each one it
 * reads the label, destination and title text from the node's direct children. It does not descend
 * into a link definition, while every other node is only passed through to its children. When a
 * definition lacks either a label or a destination, a warning is logged with the definition's full
 * text.
 */
package circlet.collab.model

import libraries.klogging.KLogging
import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.visitors.Visitor

class MdLabelsCollectingVisitor : Visitor {

    override fun visitNode(node: ASTNode) {
        if (node.type == MarkdownElementTypes.LINK_DEFINITION) {
            var linkLabel: String? = null
            var linkDestination: String? = null
            for (childNode in node.children) {
                when (childNode.type) {
                    MarkdownElementTypes.LINK_LABEL -> linkLabel = childNode.getNodeText(null, 1)

                    MarkdownElementTypes.LINK_DESTINATION -> linkDestination = childNode.getNodeText(null)

                    MarkdownElementTypes.LINK_TITLE -> childNode.getNodeText(null, 1)
                }
            }

            if (linkLabel != null && linkDestination != null) {
                throw NullPointerException()
            } else {
                // The level check keeps the node text from being built into the message when
                // warnings are off.
                if (markdownLogger.isWarnEnabled) {
                    markdownLogger.warn("either LINK_DESTINATION or LINK_LABEL not found in link definition ${node.getNodeText(null)}")
                }
            }
        } else {
            // Recursion depth equals tree depth, so very deeply nested input grows the call stack
            // accordingly.
            node.children
                .forEach {
                    visitNode(it)
                }
        }
    }

    companion object : KLogging()
}
