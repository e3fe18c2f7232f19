/*
 * Parses a ProfileLocationsRecord with the same three keys as the location history record: id,
 * locations and arenaId.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.TD_MemberLocation
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProfileLocationsRecord(reader: JsonElement, context: CallContext): ProfileLocationsRecord {
    val json = reader as JsonObject
    // id and arenaId are read with asText2 directly after !!, not inside let. Each location is
    // parsed by parseTDMemberLocation with the context, and any missing key throws.
    return ProfileLocationsRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        locations = getElement("locations", json)!!.let { (it as JsonArray).elements().map { parseTDMemberLocation(it, context) } },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
