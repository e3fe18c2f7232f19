/*
 * Builds GoToEverythingTeamData from a team reference, a required starred flag and an optional
 * member count. The team is resolved through deserializeRef with an inline TD_Team fallback.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingTeamData
import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_GoToEverythingTeamData(reader: JsonElement, context: CallContext): GoToEverythingTeamData {
    val json = reader as JsonObject
    // For a JSON object without membersCount the count is null rather than 0.
    return GoToEverythingTeamData(
        team = getElement("team", json)!!.let { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! },
        starred = getElement("starred", json)!!.let { it.asValue().asBoolean() },
        membersCount = getElement("membersCount", json)?.let { it.asValue().asInt() }
    )
}
