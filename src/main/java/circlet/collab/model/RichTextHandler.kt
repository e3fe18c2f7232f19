/*
 * Contract for handling one Markdown syntax node, given the full source text and a rich-text
 * visitor. SKIP is one shared handler whose processNode leaves the visitor and node untouched.
 */
package circlet.collab.model

import org.intellij.markdown.ast.ASTNode

interface RichTextHandler {

    fun processNode(visitor : RichTextVisitor, fullText: String, node: ASTNode)

    companion object {
        val SKIP = object : RichTextHandler {
            override fun processNode(visitor : RichTextVisitor, fullText: String, node: ASTNode) { }
        }
    }
}
