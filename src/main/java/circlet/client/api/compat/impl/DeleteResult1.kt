/*
 * Sends a TeamDirectory delete request whose JSON holds only the id, which may be null, and
 * returns the reply as parsed by DeleteResult1Parser.
 */
package circlet.client.api.compat.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class DeleteResult1(val proxy: TeamDirectoryCompatProxy, val id: String?) {
    suspend operator fun invoke() : Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("id", id)
        // The true and null arguments are the same ones the deactivate call passes.
        return proxy.service.call("TeamDirectory", "delete", JsonObjectWrapper(node), true, null, DeleteResult1Parser())
    }
}
