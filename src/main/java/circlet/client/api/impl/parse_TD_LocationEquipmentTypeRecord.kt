/*
 * Decodes a TD_LocationEquipmentTypeRecord from four required fields: id, name and arenaId as
 * text, and archived as a boolean.
 */
package circlet.client.api.impl

import circlet.client.api.TD_LocationEquipmentTypeRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TD_LocationEquipmentTypeRecord(reader: JsonElement, context: CallContext): TD_LocationEquipmentTypeRecord {
    val json = reader as JsonObject
    // Every field is forced with !!, so an object lacking any one of them throws rather than
    // building a record.
    return TD_LocationEquipmentTypeRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() }
    )
}
