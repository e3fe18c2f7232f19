/*
 * Builds a JSON object holding the document and team ids and sends it as the Documents service's
 * addEditorsTeam2 call inside the proxy's decorator.
 */
package circlet.client.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun DocumentsProxy.addEditorsTeam2(
    documentId: String,
    teamId: String,
    silent: Boolean?
) {
    decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("documentId", documentId)
        context.putString("teamId", teamId)
        // A null silent leaves the key out of the request instead of sending a null value.
        if (silent != null) context.addBooleanField(silent, "silent")
        service.call("Documents", "addEditorsTeam2", JsonObjectWrapper(node), true)
    }
}
