/*
 * Reads the input form of a document menu item UI extension. The display name, unique code and
 * filter array are required, and a missing description becomes null. A JSON value in place of the
 * filter array that is not an array fails the cast with ClassCastException.
 */
package circlet.client.api.impl

import circlet.client.api.drafts.DocumentMenuItemUiExtensionIn
import circlet.client.api.drafts.DocumentMenuItemVisibilityFilterIn
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_DocumentMenuItemUiExtensionIn(reader: JsonElement, context: CallContext): DocumentMenuItemUiExtensionIn {
    val json = reader as JsonObject
    // Each filter element is deserialized by the registry under the name
    // "DocumentMenuItemVisibilityFilterIn", and a null result throws at the inner !!; an empty
    // array gives an empty list.
    return DocumentMenuItemUiExtensionIn(
        displayName = getElement("displayName", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() },
        menuItemUniqueCode = getElement("menuItemUniqueCode", json)!!.let { it.asValue().asText() },
        visibilityFilters = getElement("visibilityFilters", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<DocumentMenuItemVisibilityFilterIn>(it.asObject(), context, "DocumentMenuItemVisibilityFilterIn")!! } }
    )
}
