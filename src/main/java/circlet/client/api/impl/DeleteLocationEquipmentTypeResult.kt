/*
 * Sends a TeamDirectory "deleteLocationEquipmentType" call whose JSON body holds the name and
 * delete values. Each invocation builds a new root node and context and returns nothing, because
 * the reply is neither parsed nor returned.
 */
package circlet.client.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class DeleteLocationEquipmentTypeResult(
    private val proxy: TeamDirectoryProxy,
    private val name: String?,
    private val delete: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        val result = JsonNodeFactory(false)
        val root = ObjectNode(result)
        val localContext = JsonBuilderContext(root, result, objectMapper)
        localContext.putString("name", name)
        // The "delete" flag is part of the body alongside name.
        localContext.putBoolean(delete, "delete")
        // Unlike the other calls here, this one goes straight through proxy.service.call with no
        // result reader.
        proxy.service.call("TeamDirectory", "deleteLocationEquipmentType", JsonObjectWrapper(root), true)
    }

}
