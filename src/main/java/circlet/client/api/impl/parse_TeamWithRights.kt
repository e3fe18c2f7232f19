/*
 * Reads a team together with its rights: a required team text and a required array of rights, with
 * each element read as text.
 */
package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.TeamWithRights
import runtime.json.JsonArray
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_TeamWithRights(j: JsonElement): TeamWithRights {
    val json = j as JsonObject
    // team is read as a plain JSON value here, not as a nested object through parseTeamIdentifier.
    return TeamWithRights(
        team = getElement("team", json)!!.asValue().asText2(),
        rights = getElement("rights", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() } }
    )
}
