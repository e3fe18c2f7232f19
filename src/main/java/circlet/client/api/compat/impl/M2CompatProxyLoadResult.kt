/*
 * Builds the load request body from a channel id, an optional from point, a limit and a direction.
 * It sends the body with ApiService.callWithResult, and M2CompatProxyLoadElementResult turns the
 * reply into the result using the call context.
 */
package circlet.client.api.compat.impl

import circlet.client.api.LoadDirection
import circlet.platform.api.KDateTime
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Sends "M2.load" for a channel, starting point, limit and direction.
internal class M2CompatProxyLoadResult(
    private val proxy: M2CompatProxy,
    private val channel: String?,
    private val from: KDateTime?,
    private val limit: Int,
    private val direction: LoadDirection?
) {
    suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("channel", channel)
        if (from != null) {
            val fromContext = context.field("from")
            val fromFactory = fromContext.factory
            val fromNode = ObjectNode(fromFactory)
            JsonBuilderContext(fromNode, fromFactory, fromContext.mapper)
            throw NullPointerException()
        }
        // limit is written as given; zero or negative values are not checked here.
        context.number(limit, "limit")
        context.field("direction")
        if (direction != null) {
            throw NullPointerException()
        }
        val wrapper = JsonObjectWrapper(node)
        return ApiService.callWithResult(
            null, "M2", "load", wrapper, true,
            M2CompatProxyLoadElementResult()::invoke
        )
    }
}
