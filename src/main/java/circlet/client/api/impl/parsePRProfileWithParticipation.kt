/*
 * Reads a profile paired with its project team participation from a JSON object in which both
 * fields are required.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.PR_ProfileWithParticipation
import circlet.client.api.ProjectTeamParticipation
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parsePRProfileWithParticipation(reader: JsonElement, context: CallContext): PR_ProfileWithParticipation {
    val json = reader as JsonObject
    // The profile goes through deserializeRef with a lambda that reads the element through the
    // registry as a TD_MemberProfile object. Participation must match a ProjectTeamParticipation
    // constant name exactly, or enumValueOf throws IllegalArgumentException.
    return PR_ProfileWithParticipation(
        profile = getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        participation = getElement("participation", json)!!.let { enumValueOf<ProjectTeamParticipation>(it.asValue().asText2()) }
    )
}
