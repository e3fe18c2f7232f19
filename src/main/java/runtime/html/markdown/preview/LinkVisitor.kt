/*
 * Walks a Markdown syntax tree, tracking how deeply each visited node sits inside code, quote and
 * inline-link elements before the subclass hook sees it.
 */
package runtime.html.markdown.preview

import org.intellij.markdown.IElementType
import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.visitors.RecursiveVisitor

abstract class LinkVisitor : RecursiveVisitor() {
    /**
     * Counts the enclosing ignored-type nodes, including the current one, so a code span inside a
     * block quote reads 2 at the span.
     */
    var ignoredDepth = 0
    var linkDepth = 0
    val ignoredTypes: Set<IElementType> = setOf(
        MarkdownElementTypes.CODE_BLOCK,
        MarkdownElementTypes.CODE_SPAN,

        MarkdownElementTypes.BLOCK_QUOTE
    )
    val linkTypes: Set<IElementType> = setOf(
        MarkdownElementTypes.INLINE_LINK
    )

    abstract fun onNode(node: ASTNode)

    final override fun visitNode(node: ASTNode) {
        try {
            if (ignoredTypes.contains(node.type)) ignoredDepth++
            if (linkTypes.contains(node.type)) linkDepth++
            onNode(node)
            // Children are visited only after onNode, so they see the counters already raised for
            // this node.
            super.visitNode(node)
        } finally {
            // Runs even when onNode or a child visit throws, which keeps the counters balanced.
            leave(node)
        }
    }

    fun leave(node: ASTNode) {
        if (ignoredTypes.contains(node.type)) ignoredDepth--
        if (linkTypes.contains(node.type)) linkDepth--
    }
}
