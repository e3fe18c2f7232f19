/*
 * Reads a ToggleableOrderableStateRecord from JSON. Plain fields are read directly, and each entry
 * of toggledOrderedItems is handed to the call context's registry under the type name
 * "ToggleState".
 */
package circlet.client.api.impl

import circlet.client.api.ToggleState
import circlet.client.api.ToggleableOrderableStateRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ToggleableOrderableStateRecord(reader: JsonElement, context: CallContext): ToggleableOrderableStateRecord {
    val json = reader as JsonObject
    // id, arenaId, toggledOrderedItems and archived are required and throw when absent; only
    // temporaryId becomes null when missing. The item list keeps the array's order, an empty array
    // gives an empty list, and a null registry result for any entry throws.
    return ToggleableOrderableStateRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        toggledOrderedItems = getElement("toggledOrderedItems", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ToggleState>(it.asObject(), context, "ToggleState")!! } },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() }
    )
}
