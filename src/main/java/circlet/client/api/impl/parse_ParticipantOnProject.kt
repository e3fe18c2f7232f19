/*
 * Reads a ParticipantOnProject. profile is a TD_MemberProfile resolved through the registry's
 * deserializeRef, and roles is a required array whose every element is deserialized as a
 * ProjectRoleApi object.
 */
package circlet.client.api.impl

import circlet.client.api.ParticipantOnProject
import circlet.client.api.ProjectRoleApi
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ParticipantOnProject(reader: JsonElement, context: CallContext): ParticipantOnProject {
    val json = reader as JsonObject
    // An empty roles array gives an empty list, while a missing roles key throws at its !!.
    return ParticipantOnProject(
        profile = getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        roles = getElement("roles", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ProjectRoleApi>(it.asObject(), context, "ProjectRoleApi")!! } }
    )
}
