/*
 * Reads a DocumentFolderItems listing. The folder itself, its subfolders and its documents are all
 * required references read with deserializeRef, each with a lambda that deserializes the element
 * as a DocumentFolder or Document object. id, isArchived and arenaId are also required, and only
 * parentId may be absent.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderItems
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_DocumentFolderItems(reader: JsonElement, context: CallContext): DocumentFolderItems {
    val json = reader as JsonObject
    // subfolders and documents must be present but may be empty arrays. [f1, f2] gives two folder
    // references in that order, and a reference for which deserializeRef returns null throws
    // NullPointerException.
    return DocumentFolderItems(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        isArchived = getElement("isArchived", json)!!.let { it.asValue().asBoolean() },
        folder = getElement("folder", json)!!.let { context.registry.deserializeRef<DocumentFolder>(it, context) { el, c -> c.registry.deserialize<DocumentFolder>(el.asObject(), c, "DocumentFolder")!! }!! },
        subfolders = getElement("subfolders", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<DocumentFolder>(it, context) { el, c -> c.registry.deserialize<DocumentFolder>(el.asObject(), c, "DocumentFolder")!! }!! } },
        documents = getElement("documents", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<Document>(it, context) { el, c -> c.registry.deserialize<Document>(el.asObject(), c, "Document")!! }!! } },
        parentId = getElement("parentId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
