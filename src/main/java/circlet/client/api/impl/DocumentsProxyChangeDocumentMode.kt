/*
 * Changes a document's mode by sending its id and the mode's enum constant name to the Documents
 * service's changeDocumentMode call inside the decorator.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentMode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun DocumentsProxy.changeDocumentMode(
    id: String,
    mode: DocumentMode?
) {
    decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("id", id)
        // The field is always opened; its value is only written for a non-null mode.
        val modeField = context.field("mode")
        // The enum constant's name is the value sent, so renaming a DocumentMode constant changes
        // what the service receives.
        if (mode != null) modeField.addString(mode.name)
        service.call("Documents", "changeDocumentMode", JsonObjectWrapper(node), true)
    }
}
