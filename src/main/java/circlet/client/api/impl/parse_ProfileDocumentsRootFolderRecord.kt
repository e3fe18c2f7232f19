/*
 * Builds a ProfileDocumentsRootFolderRecord from a required folderWithChildren reference and the
 * required id and arenaId texts.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.ProfileDocumentsRootFolderRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ProfileDocumentsRootFolderRecord(reader: JsonElement, context: CallContext): ProfileDocumentsRootFolderRecord {
    val json = reader as JsonObject
    // folderWithChildren is read first, through deserializeRef with a lambda that deserializes a
    // DocumentFolderWithChildren object. A failure there therefore surfaces before id or arenaId
    // are checked.
    return ProfileDocumentsRootFolderRecord(
        folderWithChildren = getElement("folderWithChildren", json)!!.let { context.registry.deserializeRef<DocumentFolderWithChildren>(it, context) { el, c -> c.registry.deserialize<DocumentFolderWithChildren>(el.asObject(), c, "DocumentFolderWithChildren")!! }!! },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
