/*
 * Builds the request for removeBookEditorProfile and sends it through the proxy's service. invoke
 * puts bookTid in a root object and opens a nested "profile" context with its own object node. It
 * serializes the identifier into that node with the service's serialization registry, then wraps
 * the nested and root nodes together and passes them to callDefaults.
 */
package circlet.kb.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class RemoveBookEditorProfileResult(
    private val proxy: KnowledgeBaseServiceProxy,
    private val bookTid: String,
    private val profileIdentifier: ProfileIdentifier?
) {

    suspend operator fun invoke() {
        val n0 = ProfileHelpers.newNodeFactory(Unit, 0)
        val n1 = ObjectNode(n0)
        val ctx = JsonBuilderContext(n1, n0, objectMapper)
        ctx.putString("bookTid", bookTid)
        val objCtx = ctx.field("profile")
        val factory = objCtx.nodeFactory
        val n2 = ProfileHelpers.newObjectNode(factory, factory)
        val ctx2 = JsonBuilderContext(n2, factory, objCtx.mapper)
        // When profileIdentifier is null, nothing is written into n2, but the wrapper below is
        // still built and the call is still made.
        if (profileIdentifier != null) {
            serializeProfileIdentifier(profileIdentifier, ctx2, proxy.service.serializationRegistry)
        }
        val res = JsonRequestWrapper.buildJsonObjectWrapper(objCtx.sink, n2, n1)
        val service = proxy.service
        service.callDefaults("KnowledgeBaseService", "removeBookEditorProfile", res, true)
    }
}
