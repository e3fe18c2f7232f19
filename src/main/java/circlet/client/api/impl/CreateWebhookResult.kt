package circlet.client.api.impl

import androidx.profileinstaller.d_2
import circlet.client.api.WebhookDTO
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Builds the createWebhook request, with all fields nested under a "webhook" key.
 */
internal class CreateWebhookResult(private val proxy: GlobalWebhooksServiceProxy, private val dto: WebhookDTO?) {

    suspend fun invoke(resumeValue: Any): String? {
        val nodeFactory = d_2.k(resumeValue, 0)
        val node = ObjectNode(nodeFactory)
        // Everything for this call goes under the "webhook" key of the top-level object.
        val webhookContext = JsonBuilderContext(node, nodeFactory, objectMapper).fieldContext("webhook")
        val nodeFactory0 = webhookContext.nodeFactory
        val webhookNode = d_2.l(nodeFactory0, nodeFactory0)
        JsonBuilderContext(webhookNode, nodeFactory0, webhookContext.objectMapper)
        if (dto != null) {
            // Writing the webhook fields always fails here.
            throw NullPointerException()
        }
        // Sets the nested node as the "webhook" value; reached only when dto is null.
        webhookContext.valueSetter.invoke(webhookNode)
        val wrapper = JsonObjectWrapper(node)
        // The reply is read by CreateWebhookResultParser as a single text value.
        ApiService.callNotNullDefaults(null, "GlobalWebhooksService", "createWebhook", wrapper, true, CreateWebhookResultParser())
        // The result of the call is never returned.
        throw NullPointerException()
    }
}
