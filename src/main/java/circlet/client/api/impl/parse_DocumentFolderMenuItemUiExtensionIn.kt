/*
 * Parses the input form of a folder menu item UI extension. The description is optional; the
 * display name, unique code and "visibilityFilters" array are required. Each array element is
 * deserialized by the registry as a DocumentFolderMenuItemVisibilityFilterIn, and the result must
 * be non-null.
 */
package circlet.client.api.impl

import circlet.client.api.drafts.DocumentFolderMenuItemUiExtensionIn
import circlet.client.api.drafts.DocumentFolderMenuItemVisibilityFilterIn
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_DocumentFolderMenuItemUiExtensionIn(reader: JsonElement, context: CallContext): DocumentFolderMenuItemUiExtensionIn {
    val json = reader as JsonObject
    // Arguments are evaluated in the order written, so when getElement returns null for
    // "displayName", its !! throws before the filter array is touched.
    return DocumentFolderMenuItemUiExtensionIn(
        displayName = getElement("displayName", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() },
        menuItemUniqueCode = getElement("menuItemUniqueCode", json)!!.let { it.asValue().asText() },
        visibilityFilters = getElement("visibilityFilters", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<DocumentFolderMenuItemVisibilityFilterIn>(it.asObject(), context, "DocumentFolderMenuItemVisibilityFilterIn")!! } }
    )
}
