/*
 * Puts the possibly null domain into a one-field JSON object under "domain". It then sends that
 * object through the proxy's service as the updateOrganizationDomain call of OrganizationService,
 * with no decorator applied here.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun OrganizationServiceProxy.updateOrganizationDomainResult(domain: String?) {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val jsonRequestWrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "domain", domain, node)
    service.call("OrganizationService", "updateOrganizationDomain", jsonRequestWrapper, true)
}
