/*
 * Turns a Markdown link into a linked range whose content is the link text's inner children.
 * Subclasses extract the text, target and title through getAttrs. A null result or null text hands
 * the node to defaultHandler instead.
 */
package circlet.collab.model

import org.intellij.markdown.ast.ASTNode

abstract class LinkHandler : RichTextHandler {
    abstract fun getAttrs(visitor: RichTextVisitor, fullText: String, node: ASTNode) : InlineLinkResult<ASTNode>?

    final override fun processNode(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
        val link = getAttrs(visitor, fullText, node)
        if (link?.text != null) {
            // The mention is set only when the context's aliases map this unescaped text to the
            // link target.
            val text = unescape(link.text.getNodeText(visitor.fullText))
            withLink(
                link.src,
                link.title,
                mention = text.takeIf { visitor.context.aliases.get(text) == link.src },
                visitor = visitor
            ) {
                acceptInnerChildren(link.text, visitor, 1) // remove [ and ]
            }
        }
        else {
            // With no extracted text, the node is passed to defaultHandler.
            defaultHandler.processNode(visitor, fullText, node)
        }
    }
}
