/*
 * Reads a time zone id and its integer offset from a JSON object into ATimeZoneWithOffset, without
 * needing a CallContext.
 */
package circlet.client.api.impl

import circlet.platform.api.ATimeZoneWithOffset
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

fun parse_ATimeZoneWithOffset(reader: JsonElement): ATimeZoneWithOffset {
    val json = reader as JsonObject
    // Both keys are required; a missing one throws a NullPointerException from !!.
    return ATimeZoneWithOffset(
        id = getElement("id", json)!!.asValue().asText2(),
        offset = getElement("offset", json)!!.asValue().asInt()
    )
}
