/*
 * Builds a MenuItemUiExtensionInternal from a JSON object. The app reference is resolved with
 * deserializeRef and an ES_App deserializing lambda. Two lists of PermissionContextApi, enabled
 * and disabled, go through the registry, and the remaining fields are plain strings.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextApi
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.MenuItemUiExtensionInternal
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_MenuItemUiExtensionInternal(reader: JsonElement, context: CallContext): MenuItemUiExtensionInternal {
    val json = reader as JsonObject
    // Every field but description is required, including the three arrays, which may be empty but
    // not absent. contexts and disabledContexts are parsed into separate lists, and nothing checks
    // whether they overlap. The first missing key, in the order app, contexts, disabledContexts,
    // visibilityFilters and then the menu strings, throws at its !!.
    return MenuItemUiExtensionInternal(
        app = getElement("app", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
        contexts = getElement("contexts", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<PermissionContextApi>(it.asObject(), context, "PermissionContextApi")!! } },
        disabledContexts = getElement("disabledContexts", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<PermissionContextApi>(it.asObject(), context, "PermissionContextApi")!! } },
        visibilityFilters = getElement("visibilityFilters", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        menuId = getElement("menuId", json)!!.let { it.asValue().asText() },
        menuItemName = getElement("menuItemName", json)!!.let { it.asValue().asText() },
        menuItemUniqueCode = getElement("menuItemUniqueCode", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() }
    )
}
