/*
 * Sends the updateWebhookPayloadTemplate call of WebhooksService for one webhook. invoke first
 * checks the PayloadTemplates API flag on the proxy's service. It then builds a JSON object with
 * the fields application, webhookId, payloadTemplate and force, and passes it to the service's
 * call with the final flag set to true. Each invoke builds a fresh body from the captured
 * arguments.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.WebhooksService
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class WebhooksServiceProxyUpdateWebhookPayloadTemplateResult(
    private val proxy: WebhooksServiceProxy,
    private val webhookId: String,
    private val payloadTemplate: String,
    private val force: Boolean,
    private val identifier: ApplicationIdentifier?
)  {
    suspend operator fun invoke() : Unit {
        requireApiFlag(WebhooksService.Flags.PayloadTemplates, proxy.service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val applicationValue = context.field("application")
        val applicationFactory = applicationValue.factory
        val applicationNode = CommonHelpers.newObjectNode(applicationFactory, applicationFactory)
        val applicationContext = JsonBuilderContext(applicationNode, applicationFactory, applicationValue.mapper)
        // With a null identifier nothing is written into applicationNode, yet the node is still
        // handed to the field's consumer below, so the application field receives an empty object.
        if (identifier != null) {
            writeModel(identifier, applicationContext, proxy.service.serializationRegistry)
        }
        applicationValue.consumer.invoke(applicationNode)
        context.putValue("webhookId", webhookId)
        context.putValue("payloadTemplate", payloadTemplate)
        // Adds the "force" flag to the body and wraps the root node
        context.putBoolean(force, "force")
        val wrapper = JsonObjectWrapper(node)
        proxy.service.call(
            "WebhooksService",
            "updateWebhookPayloadTemplate",
            wrapper,
            true
        )
    }
}
