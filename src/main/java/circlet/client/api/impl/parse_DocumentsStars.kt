/*
 * Decodes the starred folders and documents as two required arrays. Each element goes through
 * registry.deserializeRef with a lambda that deserializes the full DocumentFolder or Document
 * object. An empty array yields an empty list, and a missing key throws at its !!.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentsStars
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_DocumentsStars(reader: JsonElement, context: CallContext): DocumentsStars {
    val json = reader as JsonObject
    return DocumentsStars(
        folders = getElement("folders", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<DocumentFolder>(it, context) { el, c -> c.registry.deserialize<DocumentFolder>(el.asObject(), c, "DocumentFolder")!! }!! } },
        documents = getElement("documents", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<Document>(it, context) { el, c -> c.registry.deserialize<Document>(el.asObject(), c, "Document")!! }!! } }
    )
}
