/*
 * Sends a deleteWebhook call to GlobalWebhooksService with a body that carries webhookId.
 * callDefaults is given no parser, so invoke returns nothing and the reply content is not read.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class DeleteWebhookResult(private val proxy: GlobalWebhooksServiceProxy, private val webhookId: String?) {

    suspend fun invoke(resumeValue: Any) {
        val nodeFactory = CommonHelpers.newNodeFactory(resumeValue, 0)
        val node = ObjectNode(nodeFactory)
        // Adds the webhookId string field to node and returns the wrapper sent as the request
        // body.
        val wrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, nodeFactory, objectMapper), "webhookId", webhookId, node)
        ApiService.callDefaults(proxy.service, "GlobalWebhooksService", "deleteWebhook", wrapper, true)
    }
}
