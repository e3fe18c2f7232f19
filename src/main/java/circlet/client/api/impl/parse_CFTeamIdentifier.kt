/*
 * Builds a CFTeamIdentifier by passing the raw element of the required team key to
 * parseTeamIdentifier. The call context is accepted but not used.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFTeamIdentifier
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_CFTeamIdentifier(reader: JsonElement, context: CallContext): CFTeamIdentifier {
    val json = reader as JsonObject
    return CFTeamIdentifier(
        team = getElement("team", json)!!.let { parseTeamIdentifier(it) }
    )
}
