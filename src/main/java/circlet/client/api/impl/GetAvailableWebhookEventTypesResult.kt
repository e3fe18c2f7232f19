/*
 * Requests the available webhook event types from GlobalWebhooksService with an empty body.
 * GetAvailableWebhookEventTypesResultParser converts the reply, and invoke passes the parsed value
 * back unchanged as Any?.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GetAvailableWebhookEventTypesResult(private val proxy: GlobalWebhooksServiceProxy) {

    suspend fun invoke(resumeValue: Any): Any? {
        val nodeFactory = CommonHelpers.newNodeFactory(resumeValue, 0)
        val node = ObjectNode(nodeFactory)
        JsonBuilderContext(node, nodeFactory, objectMapper)
        val wrapper = JsonObjectWrapper(node)
        // callNotNullDefaults is given the parser, so the reply is turned into a WebhookEventType
        // array before it is returned.
        val result = ApiService.callNotNullDefaults(proxy.service, "GlobalWebhooksService", "getAvailableWebhookEventTypes", wrapper, true, GetAvailableWebhookEventTypesResultParser())
        // The result of the call is returned to the caller.
        return result
    }
}
