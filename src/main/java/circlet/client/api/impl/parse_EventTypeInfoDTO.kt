/*
 * Reads an EventTypeInfoDTO from a JSON object. Each rights entry is mapped through the registry
 * as a CRight, and sortOrder is read as an integer.
 */
package circlet.client.api.impl

import circlet.client.api.CRight
import circlet.client.api.EventTypeInfoDTO
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_EventTypeInfoDTO(reader: JsonElement, context: CallContext): EventTypeInfoDTO {
    val json = reader as JsonObject
    // Only link and hint may be missing. Every other key is forced with !!, so an incomplete
    // object throws instead of yielding defaults. The rights list keeps the array's order.
    return EventTypeInfoDTO(
        code = getElement("code", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)!!.let { it.asValue().asText() },
        rights = getElement("rights", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<CRight>(it.asObject(), context, "CRight")!! } },
        link = getElement("link", json)?.let { it.asValue().asText() },
        sortOrder = getElement("sortOrder", json)!!.let { it.asValue().asInt() },
        hint = getElement("hint", json)?.let { it.asValue().asText() }
    )
}
