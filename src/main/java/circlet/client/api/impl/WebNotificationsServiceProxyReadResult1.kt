/*
 * Suspend function object that performs the read call. It builds a JSON object node holding the id
 * and wraps it as the request argument. It then hands that argument to ApiService.callDefaults,
 * addressed to service WebNotificationsService and method read.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class WebNotificationsServiceProxyReadResult1(
    private val proxy: WebNotificationsServiceProxy,
    private val id: String?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        // callDefaults receives this wrapper, not the bare node.
        val wrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "id", id, node)
        return ApiService.callDefaults(proxy.service, "WebNotificationsService", "read", wrapper, true)
    }
}
