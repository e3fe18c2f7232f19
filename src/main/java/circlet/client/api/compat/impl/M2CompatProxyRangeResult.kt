/*
 * Builds the JSON request for the M2 range call and sends it through ApiService, parsing the reply
 * with M2CompatProxyRangeResultParser. invoke fills one ObjectNode in a fixed order: channel, a
 * nested position object, then limit. It then wraps the node in JsonObjectWrapper and passes it,
 * with the proxy's service, to callNotNullDefaults.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.MessagesRangePosition
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class M2CompatProxyRangeResult(
    private val proxy: M2CompatProxy,
    private val channel: String?,
    private val limit: Int,
    private val position: MessagesRangePosition?
) {
    suspend operator fun invoke(args: Any): Any {
        val factory = CommonHelpers.newNodeFactory(args, 0)
        val node = ObjectNode(factory)
        val `$dataRequest` = JsonBuilderContext(node, factory, objectMapper)
        `$dataRequest`.putString("channel", channel)
        // The position field comes from the root builder, so the nested object reuses its node
        // factory and mapper. The node is attached through sink only after the check on position
        // has passed.
        val positionContext = `$dataRequest`.field("position")
        val positionFactory = positionContext.nodeFactory
        val positionNode = CommonHelpers.newObjectNode(positionFactory, positionFactory)
        JsonBuilderContext(positionNode, positionFactory, positionContext.mapper)
        // only an absent position can be written here
        if (position != null) {
            throw NullPointerException()
        }
        positionContext.sink(positionNode)
        `$dataRequest`.putInt(limit, "limit")
        val requestData = JsonObjectWrapper(node)
        val `$dataResponse` = M2CompatProxyRangeResultParser()
        return ApiService.callNotNullDefaults(proxy.service, "M2", "range", requestData, true, `$dataResponse`)
    }
}
