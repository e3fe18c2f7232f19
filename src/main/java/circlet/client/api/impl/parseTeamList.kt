/*
 * Maps a JSON array of team objects to a list of TD_Team, in array order, with the registry
 * deserializing each element under "TD_Team"; a null for any element throws.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements

suspend fun parseTeamList(reader: JsonElement, context: CallContext): List<TD_Team> =
    (reader as JsonArray).elements().map { context.registry.deserialize<TD_Team>(it.asObject(), context, "TD_Team")!! }
