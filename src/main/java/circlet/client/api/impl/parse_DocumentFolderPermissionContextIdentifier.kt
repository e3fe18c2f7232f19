/*
 * Reads the folder id as plain text into a DocumentFolderPermissionContextIdentifier. Unlike the
 * permission-context parser, it resolves no reference, and a missing "folder" key throws at the
 * !!.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentFolderPermissionContextIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_DocumentFolderPermissionContextIdentifier(reader: JsonElement, context: CallContext): DocumentFolderPermissionContextIdentifier {
    val json = reader as JsonObject
    return DocumentFolderPermissionContextIdentifier(
        folder = getElement("folder", json)!!.let { it.asValue().asText() }
    )
}
