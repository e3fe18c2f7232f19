/*
 * Builds a ProjectTeamMemberRecord from a JSON object. The project, profile and role fields are
 * resolved as references through the registry's deserializeRef, each with a lambda that
 * deserializes a full object of the named type. The plain fields are read with asText2, asBoolean
 * and asLong, and role is the only optional field.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.PR_Project
import circlet.client.api.ProjectTeamMemberRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Role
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
 * Every field except role must be present. A null from getElement, or a null reference from
 * deserializeRef, throws NullPointerException through !!.
 */
suspend fun parse_ProjectTeamMemberRecord(reader: JsonElement, context: CallContext): ProjectTeamMemberRecord {
    val json = reader as JsonObject
    // The joinDate field is read with asLong directly on the element, without asValue, and then
    // converted by toKotlinXDateTime. If role is present but deserializeRef returns null for it,
    // the call still throws.
    return ProjectTeamMemberRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        project = getElement("project", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        profile = getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        role = getElement("role", json)?.let { context.registry.deserializeRef<TD_Role>(it, context) { el, c -> c.registry.deserialize<TD_Role>(el.asObject(), c, "TD_Role")!! }!! },
        joinDate = getElement("joinDate", json)!!.let { it.asLong().toKotlinXDateTime() },
        active = getElement("active", json)!!.asValue().asBoolean(),
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
