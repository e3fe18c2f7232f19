/*
 * Collects the plain text under a document node by recursion. Text nodes give their value, nodes
 * with children join their children's text with no separator, and any other node gives an empty
 * string.
 */
package circlet.collab.model

import circlet.client.api.richText.RtDocumentNode
import circlet.client.api.richText.RtNodeWithChildren
import circlet.client.api.richText.RtText

class GetTextLambda(private val visitor: HtmlDocumentVisitor) : (RtDocumentNode) -> String {
    override fun invoke(p: RtDocumentNode): String = when (p) {
        is RtText -> p.value
        is RtNodeWithChildren -> p.children.joinToString("", transform = GetTextLambda(visitor))
        else -> ""
    }
}
