/*
 * Parses a document menu item UI extension. displayName and menuItemUniqueCode are required
 * strings, description may be missing and then stays null, and visibilityFilters must be a JSON
 * array.
 */
package circlet.client.api.impl

import circlet.client.api.drafts.DocumentMenuItemUiExtensionApi
import circlet.client.api.drafts.DocumentMenuItemVisibilityFilterApi
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_DocumentMenuItemUiExtensionApi(reader: JsonElement, context: CallContext): DocumentMenuItemUiExtensionApi {
    val json = reader as JsonObject
    // The registry deserializes every array element as a DocumentMenuItemVisibilityFilterApi, and
    // none may come back null. For example, an array of two filter objects gives a list of two
    // filters in the same order.
    return DocumentMenuItemUiExtensionApi(
        displayName = getElement("displayName", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() },
        menuItemUniqueCode = getElement("menuItemUniqueCode", json)!!.let { it.asValue().asText() },
        visibilityFilters = getElement("visibilityFilters", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<DocumentMenuItemVisibilityFilterApi>(it.asObject(), context, "DocumentMenuItemVisibilityFilterApi")!! } }
    )
}
