/*
 * Holds two parsers for menu action contexts. The first is for a document: it reads an optional
 * project identifier and a required document id. The second is for a folder input: its only field
 * is a required folder identifier that the registry deserializes. The two functions share no state
 * and can be called in either order.
 */
package circlet.client.api.impl

import circlet.client.api.FolderIdentifier
import circlet.client.api.drafts.DocumentFolderMenuActionContextIn
import circlet.client.api.drafts.DocumentMenuActionContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Reads what the "DocumentMenuActionContext" writer writes: no "projectIdentifier" key for null.
suspend fun parse_DocumentMenuActionContext(reader: JsonElement, context: CallContext): DocumentMenuActionContext {
    val json = reader as JsonObject
    return DocumentMenuActionContext(
        projectIdentifier = getElement("projectIdentifier", json)?.let { parseProjectIdentifier(it) },
        documentId = getElement("documentId", json)!!.let { it.asValue().asText() }
    )
}

// Reads what serializeDocumentFolderMenuActionContextIn writes.
suspend fun parse_DocumentFolderMenuActionContextIn(reader: JsonElement, context: CallContext): DocumentFolderMenuActionContextIn {
    // Unlike parse_DocumentFolderMenuActionContext, this reads no "projectIdentifier" key, so one
    // in the input is ignored.
    val json = reader as JsonObject
    return DocumentFolderMenuActionContextIn(
        folderIdentifier = getElement("folderIdentifier", json)!!.let { context.registry.deserialize<FolderIdentifier>(it.asObject(), context, "FolderIdentifier")!! }
    )
}
