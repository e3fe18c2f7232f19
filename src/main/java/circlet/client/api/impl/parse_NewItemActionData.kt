/*
 * Builds a NewItemActionData from two required text fields, menu and name.
 */
package circlet.client.api.impl

import circlet.client.api.NewItemActionData
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_NewItemActionData(reader: JsonElement, context: CallContext): NewItemActionData {
    val json = reader as JsonObject
    // Either key missing throws before the result is constructed.
    return NewItemActionData(
        menu = getElement("menu", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() }
    )
}
