/*
 * Builds a PublicHolidayRecord from a JSON object in which every field is required. The calendar
 * is resolved as a PublicHolidayCalendarRecord reference through the registry, with a lambda that
 * deserializes a full calendar object.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.PublicHolidayCalendarRecord
import circlet.client.api.PublicHolidayRecord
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
 * A null from getElement for any key, or a null reference from deserializeRef, throws
 * NullPointerException through !!.
 */
suspend fun parse_PublicHolidayRecord(reader: JsonElement, context: CallContext): PublicHolidayRecord {
    val json = reader as JsonObject
    // The date is converted through asDateValue and then toKotlinXDate. The isWorkingDay field is
    // taken from the JSON key workingDay, not from a key that matches the field name.
    return PublicHolidayRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        isActive = getElement("isActive", json)!!.asValue().asBoolean(),
        calendar = getElement("calendar", json)!!.let { context.registry.deserializeRef<PublicHolidayCalendarRecord>(it, context) { el, c -> c.registry.deserialize<PublicHolidayCalendarRecord>(el.asObject(), c, "PublicHolidayCalendarRecord")!! }!! },
        name = getElement("name", json)!!.asValue().asText2(),
        date = getElement("date", json)!!.let { it.asDateValue().toKotlinXDate() },
        isWorkingDay = getElement("workingDay", json)!!.asValue().asBoolean(),
        isObserved = getElement("halfDay", json)!!.asValue().asBoolean(),
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
