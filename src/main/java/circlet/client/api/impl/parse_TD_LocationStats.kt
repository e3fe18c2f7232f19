/*
 * Builds TD_LocationStats from a required locationId text and a required integer memberCount. Both
 * are forced with !!, so neither may be absent.
 */
package circlet.client.api.impl

import circlet.client.api.TD_LocationStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TD_LocationStats(reader: JsonElement, context: CallContext): TD_LocationStats {
    val json = reader as JsonObject
    return TD_LocationStats(
        locationId = getElement("locationId", json)!!.let { it.asValue().asText() },
        memberCount = getElement("memberCount", json)!!.let { it.asValue().asInt() }
    )
}
