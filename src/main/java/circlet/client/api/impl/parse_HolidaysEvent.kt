/*
 * Builds a HolidaysEvent whose required profile is read by the registry's ref reader. Its fallback
 * deserializes a full TD_MemberProfile record through the registry.
 */
package circlet.client.api.impl

import circlet.client.api.HolidaysEvent
import circlet.client.api.PublicHoliday
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

// Reads what serializeHolidaysEvent writes: the profile as a ref, the holidays as records.
suspend fun parse_HolidaysEvent(reader: JsonElement, context: CallContext): HolidaysEvent {
    val json = reader as JsonObject
    // The holidays are mapped to a list and then turned into an array with toTypedArray to fit the
    // constructor. An empty JSON array gives an empty array.
    return HolidaysEvent(
        profile = getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        holidays = getElement("holidays", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<PublicHoliday>(it.asObject(), context, "PublicHoliday")!! }.toTypedArray() }
    )
}
