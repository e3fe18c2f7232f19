/*
 * Builds a ProfileLocationHistoryRecord from a required id, a required arenaId and a required
 * locations array.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileLocationHistoryRecord
import circlet.client.api.TD_MemberLocation
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProfileLocationHistoryRecord(reader: JsonElement, context: CallContext): ProfileLocationHistoryRecord {
    val json = reader as JsonObject
    // Each location element is parsed by parseTDMemberLocation, which also receives the call
    // context. The list keeps the array order, and an empty array yields an empty list.
    return ProfileLocationHistoryRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        locations = getElement("locations", json)!!.let { (it as JsonArray).elements().map { parseTDMemberLocation(it, context) } },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
