/*
 * Decodes a TD_Location from JSON, mixing plain values, typed arrays and registry references. id,
 * name, phones, emails, type, archived and arenaId are required, and everything else is null when
 * absent. parent refers to another TD_Location and each equipment2 entry to a
 * TD_LocationEquipmentTypeRecord, both resolved through deserializeRef with a registry fallback.
 * timezone is parsed directly by parse_ATimeZoneWithOffset without the context.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.TD_Location
import circlet.client.api.TD_LocationEquipmentTypeRecord
import circlet.platform.api.ATimeZoneWithOffset
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_TD_Location(reader: JsonElement, context: CallContext): TD_Location {
    val json = reader as JsonObject
    // workdays, phones, emails and equipment become Arrays via toTypedArray and keep element
    // order, e.g. [1,2,3] gives arrayOf(1,2,3) for workdays. A value that is not a JSON array
    // throws ClassCastException. equipment holds plain text, kept apart from the references in
    // equipment2.
    return TD_Location(
        id = getElement("id", json)!!.asValue().asText2(),
        name = getElement("name", json)!!.asValue().asText2(),
        timezone = getElement("timezone", json)?.let { parse_ATimeZoneWithOffset(it) },
        tz = getElement("tz", json)?.let { it.asValue().asText2() },
        workdays = getElement("workdays", json)?.let { (it as JsonArray).elements().map { it.asValue().asInt() }.toTypedArray() },
        phones = getElement("phones", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() }.toTypedArray() },
        emails = getElement("emails", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() }.toTypedArray() },
        equipment = getElement("equipment", json)?.let { (it as JsonArray).elements().map { it.asValue().asText2() }.toTypedArray() },
        description = getElement("description", json)?.let { it.asValue().asText2() },
        address = getElement("address", json)?.let { it.asValue().asText2() },
        parent = getElement("parent", json)?.let { context.registry.deserializeRef<TD_Location>(it, context) { el, c -> c.registry.deserialize<TD_Location>(el.asObject(), c, "TD_Location")!! }!! },
        type = getElement("type", json)!!.asValue().asText2(),
        mapId = getElement("mapId", json)?.let { it.asValue().asText2() },
        capacity = getElement("capacity", json)?.let { it.asValue().asInt() },
        channelId = getElement("channelId", json)?.let { it.asValue().asText2() },
        archived = getElement("archived", json)!!.asValue().asBoolean(),
        arenaId = getElement("arenaId", json)!!.asValue().asText2(),
        equipment2 = getElement("equipment2", json)?.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_LocationEquipmentTypeRecord>(it, context) { el, c -> c.registry.deserialize<TD_LocationEquipmentTypeRecord>(el.asObject(), c, "TD_LocationEquipmentTypeRecord")!! }!! } }
    )
}
