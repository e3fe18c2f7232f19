/*
 * Lists webhooks through a getWebhooks call with a field-less body. GetWebhooksResultParser turns
 * the reply into a WebhookWithIdDTO array, which is returned untyped.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GetWebhooksResult(private val proxy: GlobalWebhooksServiceProxy) {

    suspend fun invoke(resumeValue: Any): Any? {
        val nodeFactory = CommonHelpers.newNodeFactory(resumeValue, 0)
        val node = ObjectNode(nodeFactory)
        JsonBuilderContext(node, nodeFactory, objectMapper)
        val wrapper = JsonObjectWrapper(node)
        // The same empty-body pattern as getAllWebhooks, but with a different method name and
        // parser.
        return ApiService.callNotNullDefaults(proxy.service, "GlobalWebhooksService", "getWebhooks", wrapper, true, GetWebhooksResultParser())
    }
}
