/*
 * Performs the getBootstrapInstallAppParams call on OrganizationService. It first checks the
 * BootstrapInstallAppParams API flag against proxy.service, then sends an empty parameter object
 * and reads the reply as text through asValue and asText2.
 */
package circlet.client.api.impl

import circlet.client.api.OrganizationService
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.json.asValue
import runtime.json.asText2

internal class OrganizationServiceProxyGetBootstrapInstallAppParamsResult1(
    private val proxy: OrganizationServiceProxy
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        requireApiFlag(OrganizationService.Flags.BootstrapInstallAppParams, proxy.service)
        // The call takes no parameters, so the request body is an empty JSON object
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val wrapper = JsonObjectWrapper(node)
        // The parser lambda ignores the call context and turns the reply element straight into
        // text.
        return ApiService.callWithParserDefaults(
            proxy.service,
            "OrganizationService",
            "getBootstrapInstallAppParams",
            wrapper,
            { element, _ -> element.asValue().asText2() }
        )
    }
}
