/*
 * Builds a DocumentPermissionContext from its required "document" element. The element is passed
 * to registry.deserializeRef along with a lambda that deserializes a full Document object, and a
 * null result is rejected by !!.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentPermissionContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_DocumentPermissionContext(reader: JsonElement, context: CallContext): DocumentPermissionContext {
    val json = reader as JsonObject
    return DocumentPermissionContext(
        document = getElement("document", json)!!.let { context.registry.deserializeRef<Document>(it, context) { el, c -> c.registry.deserialize<Document>(el.asObject(), c, "Document")!! }!! }
    )
}
