/*
 * Reads a JSON object with a text teamId and an integer memberCount into TD_TeamStats; the context
 * is accepted but unused.
 */
package circlet.client.api.impl

import circlet.client.api.TD_TeamStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TD_TeamStats(reader: JsonElement, context: CallContext): TD_TeamStats {
    // Non-object input fails this cast with ClassCastException.
    val json = reader as JsonObject
    return TD_TeamStats(
        teamId = getElement("teamId", json)!!.let { it.asValue().asText() },
        memberCount = getElement("memberCount", json)!!.let { it.asValue().asInt() }
    )
}
