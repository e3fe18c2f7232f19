/*
 * Reads a location map from a JSON object. Id, picture text and a creation time read by
 * parseKDateTime are required, and integer width and height are optional.
 */
package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.TD_LocationMap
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

suspend fun parse_TD_LocationMap(j: JsonElement): TD_LocationMap {
    val json = j as JsonObject
    // Width and height are read independently and stay null when absent rather than taking a
    // default, so one can be set without the other.
    return TD_LocationMap(
        id = getElement("id", json)!!.asValue().asText2(),
        picture = getElement("picture", json)!!.asValue().asText2(),
        created = getElement("created", json)!!.let { parseKDateTime(it) },
        width = getElement("width", json)?.let { it.asValue().asInt() },
        height = getElement("height", json)?.let { it.asValue().asInt() }
    )
}
