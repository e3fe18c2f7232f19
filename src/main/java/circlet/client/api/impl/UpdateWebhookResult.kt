/*
 * Sends an updateWebhook call whose body nests a "webhook" object, built the same way as the
 * createWebhook body. The call uses callDefaults without a parser, so nothing is returned to the
 * caller. The nested node must be handed to the "webhook" context's sink before the outer node is
 * wrapped, or the field is missing from the body.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.WebhookWithIdDTO
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class UpdateWebhookResult(private val proxy: GlobalWebhooksServiceProxy, private val webhook: WebhookWithIdDTO?) {

    suspend fun invoke(resumeValue: Any) {
        val nodeFactory = CommonHelpers.newNodeFactory(resumeValue, 0)
        val node = ObjectNode(nodeFactory)
        // field("webhook") gives a child context; its sink attaches the nested node under that key
        // in the outer node.
        val webhookContext = JsonBuilderContext(node, nodeFactory, objectMapper).field("webhook")
        val nodeFactory0 = webhookContext.nodeFactory
        val webhookNode = CommonHelpers.newObjectNode(nodeFactory0, nodeFactory0)
        JsonBuilderContext(webhookNode, nodeFactory0, webhookContext.mapper)
        if (webhook != null) {
            // Writing the webhook fields always fails here.
            throw NullPointerException()
        }
        // With webhook null, the nested object is attached with no fields written into it.
        webhookContext.sink.invoke(webhookNode)
        val wrapper = JsonObjectWrapper(node)
        // The wrapper holds the outer node, which now contains the "webhook" field.
        ApiService.callDefaults(proxy.service, "GlobalWebhooksService", "updateWebhook", wrapper, true)
    }
}
