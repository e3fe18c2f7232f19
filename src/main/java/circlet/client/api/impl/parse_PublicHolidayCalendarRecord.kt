/*
 * Builds a PublicHolidayCalendarRecord from a JSON object. Dates are read through asDateValue and
 * toKotlinXDate, and the location is a TD_Location reference resolved by the registry's
 * deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.PublicHolidayCalendarRecord
import circlet.client.api.TD_Location
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDate
import runtime.json.asDateValue

/**
 * The startDate and endDate fields stay null when getElement returns null for them. Every other
 * field is required and throws NullPointerException when null. This includes a location reference
 * that deserializeRef resolves to null.
 */
suspend fun parse_PublicHolidayCalendarRecord(reader: JsonElement, context: CallContext): PublicHolidayCalendarRecord {
    val json = reader as JsonObject
    // The year field is read as an Int through asInt and does not depend on the optional start and
    // end dates.
    return PublicHolidayCalendarRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        isArchived = getElement("isArchived", json)!!.asValue().asBoolean(),
        name = getElement("name", json)!!.asValue().asText2(),
        startDate = getElement("startDate", json)?.let { it.asDateValue().toKotlinXDate() },
        endDate = getElement("endDate", json)?.let { it.asDateValue().toKotlinXDate() },
        year = getElement("year", json)!!.asValue().asInt(),
        location = getElement("location", json)!!.let { context.registry.deserializeRef<TD_Location>(it, context) { el, c -> c.registry.deserialize<TD_Location>(el.asObject(), c, "TD_Location")!! }!! },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
