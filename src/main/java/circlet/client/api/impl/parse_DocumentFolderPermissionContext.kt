/*
 * Builds a DocumentFolderPermissionContext from its single required "folder" element. The element
 * goes to registry.deserializeRef together with a lambda that deserializes it as a full
 * DocumentFolder object; a null result is rejected by !!.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderPermissionContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_DocumentFolderPermissionContext(reader: JsonElement, context: CallContext): DocumentFolderPermissionContext {
    val json = reader as JsonObject
    return DocumentFolderPermissionContext(
        folder = getElement("folder", json)!!.let { context.registry.deserializeRef<DocumentFolder>(it, context) { el, c -> c.registry.deserialize<DocumentFolder>(el.asObject(), c, "DocumentFolder")!! }!! }
    )
}
