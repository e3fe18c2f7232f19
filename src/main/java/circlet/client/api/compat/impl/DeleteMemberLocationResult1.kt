/*
 * Sends a TeamDirectory deleteMemberLocation request holding the id, with force added through
 * JsonRequestWrapper; no reply is parsed or returned.
 */
package circlet.client.api.compat.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class DeleteMemberLocationResult1(val proxy: TeamDirectoryCompatProxy, val id: String?, val force: Boolean) {
    suspend operator fun invoke() : Unit {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("id", id)
        // force is passed under the name delete, and the request sent is the returned wrapper, not
        // the bare node.
        val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(force, context, "delete", node)
        proxy.service.callDefaults("TeamDirectory", "deleteMemberLocation", wrapper, true)
    }
}
