/*
 * Builds the request for the Blogs "markdown2html" call with one "markdown" string field and
 * decodes the reply with Markdown2HtmlInnerResult.
 */
package circlet.blogs.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * markdown is nullable here, though Markdown2HtmlContinuation always passes a non-null string.
 */
internal class Markdown2HtmlResult(private val proxy: BlogsProxy, private val markdown: String?) {
    suspend operator fun invoke(result: Any?): Any {
        val nodeFactory = CommonHelpers.newNodeFactory(result, 0)
        val node = ObjectNode(nodeFactory)
        val wrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, nodeFactory, objectMapper), "markdown", markdown, node)
        return proxy.service.callNotNullDefaults("Blogs", "markdown2html", wrapper, true, Markdown2HtmlInnerResult()::invoke)
    }
}
