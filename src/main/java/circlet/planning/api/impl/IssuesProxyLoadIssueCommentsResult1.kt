/*
 * Builds the request for Issues "loadIssueComments" and returns the messages parsed from the
 * reply. Channel and limit are always written and the start time only when present. Direction goes
 * through its own field context, and the includeInitialMessage flag is added while the node is
 * wrapped as call arguments.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.LoadDirection
import circlet.platform.api.KotlinXDateTime
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

private class IssuesProxyLoadIssueCommentsResult1(
    private val proxy: IssuesProxy,
    private val channelId: String,
    private val fromTime: KotlinXDateTime?,
    private val limit: Int,
    private val includeInitialMessage: Boolean,
    private val direction: LoadDirection?,
) {
	suspend operator fun invoke(): Any? {
		val nodeFactory = JsonNodeFactory(false)
		val node = ObjectNode(nodeFactory)
		val context = JsonBuilderContext(node, nodeFactory, objectMapper)
		context.addString("channel", channelId)
		if (fromTime != null) {
			// The time is sent as a string under "from", so a null fromTime leaves the key out.
			context.addValue("from", circlet.platform.api.dateToString(fromTime))
		}
		// A limit of zero is still sent.
		context.addInt(limit, "limit")
		val directionContext = context.field("direction")
		// The direction field context is taken in every case, but a value goes into it only when
		// direction is non-null.
		if (direction != null) {
			directionContext.addString(direction.name)
		}
		val _args = JsonRequestWrapper.addBooleanFieldAndWrap(includeInitialMessage, context, "includeInitialMessage", node)
		return proxy.service.callNotNull("Issues", "loadIssueComments", _args, true, parser = { element, callContext -> parseIssueMessages(element, callContext) })
	}
}
