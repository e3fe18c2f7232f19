/*
 * Builds an Invitation from a JSON object, reading plain fields directly and each linked entity
 * through the registry. id, expiresAt, inviteeEmail, flag and inviter are required; the rest may
 * be absent and then become null.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.CPrincipal
import circlet.client.api.GlobalRole
import circlet.client.api.PR_Project
import circlet.client.api.ProjectTeamRole
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.client.api.auth.invite.Invitation
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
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
import circlet.platform.api.toKotlinXDateTime

/**
 * expiresAt is read with asLong on the element and converted by toKotlinXDateTime, and text fields
 * use asText2. accepted is a nullable Boolean, so an absent key reads as null, which is distinct
 * from an explicit false.
 */
suspend fun parse_Invitation(reader: JsonElement, context: CallContext): Invitation {
    val json = reader as JsonObject
    // memberProfile, team, role and project go through the registry's ref reader, with a fallback
    // that deserializes the full record under its registry name. inviter, projectRole and
    // globalRole are deserialized whole from nested objects. A null from either reader throws from
    // !!, even for an optional key that is present.
    return Invitation(
        id = getElement("id", json)!!.asValue().asText2(),
        expiresAt = getElement("expiresAt", json)!!.let { it.asLong().toKotlinXDateTime() },
        inviteeEmail = getElement("inviteeEmail", json)!!.asValue().asText2(),
        flag = getElement("flag", json)!!.asValue().asBoolean(),
        inviteeName = getElement("inviteeName", json)?.let { it.asValue().asText2() },
        message = getElement("message", json)?.let { it.asValue().asText2() },
        note = getElement("note", json)?.let { it.asValue().asText2() },
        memberProfile = getElement("memberProfile", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        inviter = getElement("inviter", json)!!.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        team = getElement("team", json)?.let { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! },
        role = getElement("role", json)?.let { context.registry.deserializeRef<TD_Role>(it, context) { el, c -> c.registry.deserialize<TD_Role>(el.asObject(), c, "TD_Role")!! }!! },
        project = getElement("project", json)?.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        projectRole = getElement("projectRole", json)?.let { context.registry.deserialize<ProjectTeamRole>(it.asObject(), context, "ProjectTeamRole")!! },
        globalRole = getElement("globalRole", json)?.let { context.registry.deserialize<GlobalRole>(it.asObject(), context, "GlobalRole")!! },
        accepted = getElement("accepted", json)?.let { it.asValue().asBoolean() }
    )
}
