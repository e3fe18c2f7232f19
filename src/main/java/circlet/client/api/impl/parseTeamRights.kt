/*
 * Builds TeamRights from one required field, teamToRights, an array whose objects the registry
 * deserializes one by one as TeamWithRights.
 */
package circlet.client.api.impl

import circlet.client.api.TeamRights
import circlet.client.api.TeamWithRights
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

/**
 * The input must be a JSON object holding the array, not the bare array; an empty array yields an
 * empty list.
 */
suspend fun parseTeamRights(reader: JsonElement, context: CallContext): TeamRights {
    val json = reader as JsonObject
    return TeamRights(
        teamToRights = getElement("teamToRights", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<TeamWithRights>(it.asObject(), context, "TeamWithRights")!! } }
    )
}
