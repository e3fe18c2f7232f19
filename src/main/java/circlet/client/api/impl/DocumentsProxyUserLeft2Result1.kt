/*
 * Builds a request that holds only the given user id under "id" and sends it as the Documents
 * "userLeft2" call. Each invoke sends a new request.
 */
package circlet.client.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class DocumentsProxyUserLeft2Result1(private val proxy: DocumentsProxy, private val userId: String?) : suspend () -> Unit {
    override suspend fun invoke() {
        val factory = JsonNodeFactory(false)
        val request = ObjectNode(factory)
        // userId is nullable, and the userLeft2 wrapper passes null here.
        JsonBuilderContext(request, factory, objectMapper).putString("id", userId)

        proxy.service.call("Documents", "userLeft2", JsonObjectWrapper(request), true)
    }
}
