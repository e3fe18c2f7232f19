/*
 * Builds a PublicHoliday from a JSON object. id, calendar, name, date and isRecurring are
 * required, while isWorkingDay and isObserved stay null when absent.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.PublicHoliday
import circlet.client.api.PublicHolidayCalendarRecord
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

suspend fun parsePublicHoliday(reader: JsonElement, context: CallContext): PublicHoliday {
    val json = reader as JsonObject
    // calendar becomes a Ref to a PublicHolidayCalendarRecord through deserializeRef, with a
    // lambda that reads the full object through the registry. date is read with asDateValue and
    // converted by toKotlinXDate. Any missing required field throws NullPointerException.
    return PublicHoliday(
        id = getElement("id", json)!!.asValue().asText2(),
        calendar = getElement("calendar", json)!!.let { context.registry.deserializeRef<PublicHolidayCalendarRecord>(it, context) { el, c -> c.registry.deserialize<PublicHolidayCalendarRecord>(el.asObject(), c, "PublicHolidayCalendarRecord")!! }!! },
        name = getElement("name", json)!!.asValue().asText2(),
        date = getElement("date", json)!!.let { it.asDateValue().toKotlinXDate() },
        isRecurring = getElement("isRecurring", json)!!.asValue().asBoolean(),
        isWorkingDay = getElement("isWorkingDay", json)?.let { it.asValue().asBoolean() },
        isObserved = getElement("isObserved", json)?.let { it.asValue().asBoolean() }
    )
}
