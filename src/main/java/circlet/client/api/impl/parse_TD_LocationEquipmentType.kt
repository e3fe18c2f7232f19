/*
 * Builds a TD_LocationEquipmentType from a required name and a required archived flag, and throws
 * at the !! if either is missing.
 */
package circlet.client.api.impl

import circlet.client.api.TD_LocationEquipmentType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TD_LocationEquipmentType(reader: JsonElement, context: CallContext): TD_LocationEquipmentType {
    val json = reader as JsonObject
    return TD_LocationEquipmentType(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() }
    )
}
