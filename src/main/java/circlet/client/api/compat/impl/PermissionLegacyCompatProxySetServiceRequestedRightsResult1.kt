/*
 * Sends the PermissionLegacy setServiceRequestedRights call through the proxy's caller. The JSON
 * body carries serviceId as a string and a rights object. The rights object is opened with
 * field("rights") and built on its own node. It is then handed back through sink before the root
 * node is wrapped as parameters.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.DTO_Rights
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class PermissionLegacyCompatProxySetServiceRequestedRightsResult1(private val proxy: PermissionLegacyCompatProxy, private val serviceId: String?, private val rights: DTO_Rights?) {
    suspend operator fun invoke() {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("serviceId", serviceId)
        // The rights field context is taken before its node exists, so sink must receive the
        // finished node to complete the field.
        val rightsContext = context.field("rights")
        val rightsFactory = rightsContext.factory
        val rightsNode = CommonHelpers.newObjectNode(rightsFactory, rightsFactory)
        JsonBuilderContext(rightsNode, rightsFactory, rightsContext.mapper)
        // Only a null rights value reaches sink, and nothing is added to rightsNode before it is
        // passed there.
        if (rights != null) {
            throw NullPointerException()
        }
        rightsContext.sink(rightsNode)
        val params = JsonObjectWrapper(node)
        ApiService.callDefaults(proxy.caller, "PermissionLegacy", "setServiceRequestedRights", params, true)
    }
}
