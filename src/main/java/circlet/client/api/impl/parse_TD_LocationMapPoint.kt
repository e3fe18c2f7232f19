/*
 * Reads a point on a location map from a JSON object. Id, integer x and y, creation time and arena
 * id are required, while map id, member location and a deletion flag are optional.
 */
package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.TD_LocationMapPoint
import circlet.platform.api.KDateTime
import circlet.platform.api.services.impl.parseKDateTime
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TD_LocationMapPoint(j: JsonElement): TD_LocationMapPoint {
    val json = j as JsonObject
    // The JSON key "deleted" fills the deletedFlag property. The three optional fields stay null
    // when their keys are absent, and any required key missing throws at its !!.
    return TD_LocationMapPoint(
        id = getElement("id", json)!!.asValue().asText2(),
        mapId = getElement("mapId", json)?.let { it.asValue().asText2() },
        x = getElement("x", json)!!.asValue().asInt(),
        y = getElement("y", json)!!.asValue().asInt(),
        created = getElement("created", json)!!.let { parseKDateTime(it) },
        memberLocation = getElement("memberLocation", json)?.let { it.asValue().asText2() },
        deletedFlag = getElement("deleted", json)?.let { it.asValue().asBoolean() },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
