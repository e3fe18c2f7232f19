/*
 * Sends getJetSalesURL with an empty JSON object as its body and decodes the reply with
 * OrganizationServiceProxyGetJetSalesURLResult11. Unlike the bootstrap and consent calls, it
 * checks no API flag before calling, so the request goes out whatever flags the service reports.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class OrganizationServiceProxyGetJetSalesURLResult1(
    private val proxy: OrganizationServiceProxy
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val wrapper = JsonObjectWrapper(node)
        return ApiService.callWithParserDefaults(
            proxy.service,
            "OrganizationService",
            "getJetSalesURL",
            wrapper,
            OrganizationServiceProxyGetJetSalesURLResult11()
        )
    }
}
