/*
 * Turns an autolink into either an inline unfurl node or a linked text node. Subclasses supply the
 * URL through getLink. processNode then looks the URL up in the context's unfurls, but only
 * outside strict mode and only when the unfurl has inline details.
 */
package circlet.collab.model

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Unfurl
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import org.intellij.markdown.ast.ASTNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

abstract class AutolinkHandler : RichTextHandler {
    abstract fun getLink(fullText: String, node: ASTNode): String

    final override fun processNode(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
        val url = getLink(fullText, node)
        // In strict mode, or when there is no matching inline unfurl, this is null and the plain
        // link path below runs.
        val unfurl: Unfurl? = visitor.context.takeIf { !it.strict }?.unfurls?.get(url)
            ?.takeIf { it.details is InlineUnfurlDetails }
        if (unfurl != null) {
            val factory = JsonNodeFactory(false)
            val objectNode = ObjectNode(factory)
            val unfurlNode = JsonBuilderContext(objectNode, factory, objectMapper)
            unfurlNode.put("href", url)
            unfurlNode.put("title", unfurl.title)
            visitor.addNode(buildNode("unfurl", attrs = JsonObjectWrapper(objectNode)))
        }
        else {
            withLink(url, null, null, visitor = visitor) {
                // The URL itself becomes the link text, kept as written without unescaping, and
                // carries the marks that are currently open.
                visitor.addNode(createTextNode(visitor.lastOpenMarks(), url, shouldUnescape = false))
            }
        }
    }
}
