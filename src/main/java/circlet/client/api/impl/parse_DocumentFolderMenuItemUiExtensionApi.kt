/*
 * Turns a JSON object into a DocumentFolderMenuItemUiExtensionApi. Display name, unique code and
 * the filter array are required, and the description is optional. Each array entry must be a JSON
 * object and is deserialized by the registry as a DocumentFolderMenuItemVisibilityFilterApi; an
 * empty array yields an empty list.
 */
package circlet.client.api.impl

import circlet.client.api.drafts.DocumentFolderMenuItemUiExtensionApi
import circlet.client.api.drafts.DocumentFolderMenuItemVisibilityFilterApi
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_DocumentFolderMenuItemUiExtensionApi(reader: JsonElement, context: CallContext): DocumentFolderMenuItemUiExtensionApi {
    // A reader that is not a JSON object fails this cast with a ClassCastException before any
    // field is read.
    val json = reader as JsonObject
    return DocumentFolderMenuItemUiExtensionApi(
        displayName = getElement("displayName", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() },
        menuItemUniqueCode = getElement("menuItemUniqueCode", json)!!.let { it.asValue().asText() },
        visibilityFilters = getElement("visibilityFilters", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<DocumentFolderMenuItemVisibilityFilterApi>(it.asObject(), context, "DocumentFolderMenuItemVisibilityFilterApi")!! } }
    )
}
