/*
 * Reads a ParticipantTeamOnProject the same way as the member participant parser, except that the
 * required team is resolved through deserializeRef as a TD_Team.
 */
package circlet.client.api.impl

import circlet.client.api.ParticipantTeamOnProject
import circlet.client.api.ProjectRoleApi
import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ParticipantTeamOnProject(reader: JsonElement, context: CallContext): ParticipantTeamOnProject {
    val json = reader as JsonObject
    // roles must be present as a JSON array. Each element becomes a ProjectRoleApi, and the list
    // keeps the order of the array.
    return ParticipantTeamOnProject(
        team = getElement("team", json)!!.let { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! },
        roles = getElement("roles", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ProjectRoleApi>(it.asObject(), context, "ProjectRoleApi")!! } }
    )
}
