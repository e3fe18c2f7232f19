/*
 * Builds the JSON body for a role update from an id, an optional name and an optional parentId
 * KOption. It then sends the body to the TeamDirectory service's updateRole method and hands the
 * response to UpdateRoleResultElement for parsing.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers

import circlet.platform.api.KOption

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class UpdateRoleResult(private val proxy: TeamDirectoryProxy, private val id: String, private val name: String?, private val parentId: KOption<String>?) {
    suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("id", id)
        // A null name leaves the key out, so the role's name is not sent.
        name?.let { item -> context.putString("name", item) }
        // parentId gets its own object node even when the argument is null. A null argument sends
        // that node empty; otherwise serializeKOption fills it through the service's serialization
        // registry.
        val parentIdContext = context.field("parentId")
        val parentIdNode = CommonHelpers.newObjectNode(parentIdContext.factory, parentIdContext.factory)
        val parentIdBuilder = JsonBuilderContext(parentIdNode, parentIdContext.factory, parentIdContext.mapper)
        if (parentId != null) {
            serializeKOption(parentId, parentIdBuilder, proxy.service.serializationRegistry)
        }
        // Handing the node to the sink is what puts parentId into the body.
        parentIdContext.sink.invoke(parentIdNode)
        val wrapper = JsonObjectWrapper(node)
        return proxy.service.call("TeamDirectory", "updateRole", wrapper, true, null, UpdateRoleResultElement())
    }
}
