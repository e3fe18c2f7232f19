/*
 * Parses ProfileHolidays from a required profile reference and a required array of public holiday
 * references.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileHolidays
import circlet.client.api.PublicHolidayRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProfileHolidays(reader: JsonElement, context: CallContext): ProfileHolidays {
    val json = reader as JsonObject
    // Holidays are mapped one by one through deserializeRef with a PublicHolidayRecord lambda.
    // They are then stored as a Kotlin array through toTypedArray, and an empty JSON array gives
    // an empty array.
    return ProfileHolidays(
        profile = getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        holidays = getElement("holidays", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<PublicHolidayRecord>(it, context) { el, c -> c.registry.deserialize<PublicHolidayRecord>(el.asObject(), c, "PublicHolidayRecord")!! }!! }.toTypedArray() }
    )
}
