/*
 * Walks a markdown syntax tree, handling each link definition node by reading its label and title
 * text out of src, while every other node passes the visit on to its children. All text is taken
 * from src by node offsets, so src must be the exact text the tree was parsed from.
 */
package runtime.html.markdown.preview

import libraries.klogging.KLogging
import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.visitors.Visitor

// src is the full markdown text the visited nodes' offsets point into
private class MdLabelsCollectingVisitor(private val src: CharSequence) : Visitor {

    /**
     * The companion supplies the logger whose debug level is checked below.
     */
    companion object : KLogging()

    override fun visitNode(node: ASTNode) {
        when (node.type) {
            // A link definition's children are looked at only one level deep and are never visited
            // recursively.
            MarkdownElementTypes.LINK_DEFINITION -> {
                node.children.forEach {
                    when (it.type) {
                        MarkdownElementTypes.LINK_DESTINATION -> Unit
                        MarkdownElementTypes.LINK_LABEL -> {
                            // escapeMarkdown slices src between the child's offsets and removes
                            // backslash escapes, so a label written as \[a\] reads as [a].
                            it.escapeMarkdown(src).let { t ->
                                "• $t"
                            }
                        }

                        MarkdownElementTypes.LINK_TITLE -> {
                            it.escapeMarkdown(src).let { t ->
                                "• $t"
                            }
                        }

                        else -> {

                        }
                    }
                }
                // The whole definition's text is read only when debug logging is on.
                if (logger.isDebugEnabled()) {
                    node.escapeMarkdown(src)
                }
            }

            else -> {
                // Recursion depth grows with the tree's nesting depth.
                node.children.forEach {
                    visitNode(it)
                }
            }
        }
    }
}
