/*
 * Builds a MenuActionPayload from a JSON object. It needs the menu item code, menuId and menuName
 * as strings, and accepts an optional MenuActionContext and an optional description.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MenuActionContext
import circlet.client.api.apps.MenuActionPayload
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MenuActionPayload(reader: JsonElement, context: CallContext): MenuActionPayload {
    val json = reader as JsonObject
    // The first context is the constructor's parameter name. Inside the lambda, context still
    // means the CallContext argument, so context.registry is the call's registry, not the JSON
    // field being built.
    return MenuActionPayload(
        menuItemUniqueCode = getElement("menuItemUniqueCode", json)!!.let { it.asValue().asText() },
        context = getElement("context", json)?.let { context.registry.deserialize<MenuActionContext>(it.asObject(), context, "MenuActionContext")!! },
        menuId = getElement("menuId", json)!!.let { it.asValue().asText() },
        menuName = getElement("menuName", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() }
    )
}
