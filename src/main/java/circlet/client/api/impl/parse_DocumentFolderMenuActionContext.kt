/*
 * Builds a DocumentFolderMenuActionContext from a JSON object. The folder identifier is required
 * and is handed to the registry under the type name "FolderIdentifier". A missing
 * "projectIdentifier" key leaves that field null and skips parseProjectIdentifier.
 */
package circlet.client.api.impl

import circlet.client.api.FolderIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.drafts.DocumentFolderMenuActionContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_DocumentFolderMenuActionContext(reader: JsonElement, context: CallContext): DocumentFolderMenuActionContext {
    val json = reader as JsonObject
    return DocumentFolderMenuActionContext(
        folderIdentifier = getElement("folderIdentifier", json)!!.let { context.registry.deserialize<FolderIdentifier>(it.asObject(), context, "FolderIdentifier")!! },
        projectIdentifier = getElement("projectIdentifier", json)?.let { parseProjectIdentifier(it) }
    )
}
