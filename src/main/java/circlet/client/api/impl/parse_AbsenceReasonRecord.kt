/*
 * Builds an AbsenceReasonRecord directly from JSON fields, with no registry lookups. Most fields
 * are required; color, calendarId and order are optional and become null when absent.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceReasonRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_AbsenceReasonRecord(reader: JsonElement, context: CallContext): AbsenceReasonRecord {
    val json = reader as JsonObject
    // Required keys use !! and throw a NullPointerException when missing, so a record lacking, for
    // example, arenaId fails the whole parse instead of taking a default.
    return AbsenceReasonRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        archived = getElement("archived", json)!!.asValue().asBoolean(),
        name = getElement("name", json)!!.asValue().asText2(),
        description = getElement("description", json)!!.asValue().asText2(),
        defaultAvailability = getElement("defaultAvailability", json)!!.asValue().asBoolean(),
        approvalRequired = getElement("approvalRequired", json)!!.asValue().asBoolean(),
        icon = getElement("icon", json)!!.asValue().asText2(),
        color = getElement("color", json)?.let { it.asValue().asText2() },
        calendarId = getElement("calendarId", json)?.let { it.asValue().asText2() },
        arenaId = getElement("arenaId", json)!!.asValue().asText2(),
        order = getElement("order", json)?.let { it.asValue().asInt() }
    )
}
