/*
 * Builds a PublicHolidayShort from a JSON object with two required keys: date, read through
 * asDateValue and toKotlinXDate, and isRecurring, read as a boolean.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHolidayShort
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDate
import runtime.json.asDateValue

suspend fun parse_PublicHolidayShort(reader: JsonElement, context: CallContext): PublicHolidayShort {
    // Input that is not an object throws ClassCastException here. A null for either key throws
    // NullPointerException.
    val json = reader as JsonObject
    return PublicHolidayShort(
        date = getElement("date", json)!!.let { it.asDateValue().toKotlinXDate() },
        isRecurring = getElement("isRecurring", json)!!.let { it.asValue().asBoolean() }
    )
}
