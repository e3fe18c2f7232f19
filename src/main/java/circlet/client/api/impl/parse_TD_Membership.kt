/*
 * Decodes a TD_Membership that links a member, a team and a role. Each of these is a required
 * reference resolved through deserializeRef, with a fallback lambda that deserializes the full
 * record via the registry. Optional references cover approver and invitedBy, plus editFor and
 * pendingEdit, which link to other TD_Membership records. since and till are date values, while
 * activeSince and activeTill are long timestamps.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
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
import circlet.platform.api.toKotlinXDate
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asDateValue

suspend fun parse_TD_Membership(reader: JsonElement, context: CallContext): TD_Membership {
    val json = reader as JsonObject
    // id, member, team, role, lead, requiresApproval, archived and arenaId are required, and all
    // other fields become null when absent. Arguments run top to bottom, so an object lacking team
    // throws only after member has been resolved. editFor and pendingEdit name the TD_Membership
    // registry type, so a nested membership goes through the registry rather than a direct call
    // back into this function.
    return TD_Membership(
        id = getElement("id", json)!!.asValue().asText2(),
        member = getElement("member", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        team = getElement("team", json)!!.let { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! },
        role = getElement("role", json)!!.let { context.registry.deserializeRef<TD_Role>(it, context) { el, c -> c.registry.deserialize<TD_Role>(el.asObject(), c, "TD_Role")!! }!! },
        lead = getElement("lead", json)!!.asValue().asBoolean(),
        approver = getElement("approver", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        since = getElement("since", json)?.let { it.asDateValue().toKotlinXDate() },
        till = getElement("till", json)?.let { it.asDateValue().toKotlinXDate() },
        activeSince = getElement("activeSince", json)?.let { it.asLong().toKotlinXDateTime() },
        activeTill = getElement("activeTill", json)?.let { it.asLong().toKotlinXDateTime() },
        requiresApproval = getElement("requiresApproval", json)!!.asValue().asBoolean(),
        archived = getElement("archived", json)!!.asValue().asBoolean(),
        editFor = getElement("editFor", json)?.let { context.registry.deserializeRef<TD_Membership>(it, context) { el, c -> c.registry.deserialize<TD_Membership>(el.asObject(), c, "TD_Membership")!! }!! },
        pendingEdit = getElement("pendingEdit", json)?.let { context.registry.deserializeRef<TD_Membership>(it, context) { el, c -> c.registry.deserialize<TD_Membership>(el.asObject(), c, "TD_Membership")!! }!! },
        invitedBy = getElement("invitedBy", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
