/*
 * Sends a getAllWebhooks call with an empty object as its body. The reply is parsed by
 * GetAllWebhooksResultParser and returned untyped as Any?.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GetAllWebhooksResult(private val proxy: GlobalWebhooksServiceProxy) {

    suspend fun invoke(resumeValue: Any): Any? {
        val nodeFactory = CommonHelpers.newNodeFactory(resumeValue, 0)
        val node = ObjectNode(nodeFactory)
        JsonBuilderContext(node, nodeFactory, objectMapper)
        // Nothing is written into node, so the request body is an object with no fields.
        val wrapper = JsonObjectWrapper(node)
        // The result of the call is returned to the caller.
        return ApiService.callNotNullDefaults(proxy.service, "GlobalWebhooksService", "getAllWebhooks", wrapper, true, GetAllWebhooksResultParser())
    }
}
