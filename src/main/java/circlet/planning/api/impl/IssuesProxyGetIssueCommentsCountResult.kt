/*
 * Builds a JSON body holding the channel and the includeInitialMessage flag. It sends the body to
 * the Issues service's getIssueCommentsCount call and reads the reply as an integer, returned
 * typed as Any?.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.defaultSettings

internal suspend fun IssuesProxy.issueCommentsCountResult(
    channel: String,
    includeInitialMessage: Boolean
): Any? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val builder = JsonBuilderContext(node, factory, defaultSettings)
    builder.put("channel", channel)
    // The flag goes to JsonRequestWrapper together with the builder and the root node, and the
    // value it returns is what gets sent, not node itself.
    val body = JsonRequestWrapper.addBooleanFieldAndWrap(includeInitialMessage, builder, "includeInitialMessage", node)

    return service.call("Issues", "getIssueCommentsCount", body, true) { it, context ->
        it.asValue().asInt()
    }
}
