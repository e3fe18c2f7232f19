/*
 * Parses a TeamMembershipEvent, where only meta and membership are required and every other field
 * is an optional old/new pair. Each pair field reads a nested object and builds a KMod from its
 * "old" and "new" entries, each of which may be missing independently. Reference pairs (team,
 * role, memberProfile, approver) resolve through deserializeRef. Boolean pairs (flagE, flagI) read
 * plain values, and date pairs (startDate, endDate) read longs and convert them with
 * toKotlinXDateTime.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.client.api.subscriptions.TeamMembershipEvent
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

/**
 * Each nested reference lambda passes its own c, not the outer context, on to deserialize.
 */
suspend fun parse_TeamMembershipEvent(reader: JsonElement, context: CallContext): TeamMembershipEvent {
    // The cast fails with ClassCastException for non-object input, and any present pair value must
    // itself be an object for asObject to succeed.
    val json = reader as JsonObject
    // Example:
    // {"meta":{...},"membership":{...},"flagE":{"old":false,"new":true},"role":{"new":{...}}}
    // gives flagE = KMod(false, true) and role = KMod(null, resolved role). Team, memberProfile,
    // startDate, endDate, flagI and approver are all null because their keys are missing. A
    // present pair key with neither old nor new still yields a KMod with both sides null, not a
    // null field.
    return TeamMembershipEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        membership = getElement("membership", json)!!.let { context.registry.deserializeRef<TD_Membership>(it, context) { el, c -> c.registry.deserialize<TD_Membership>(el.asObject(), c, "TD_Membership")!! }!! },
        team = getElement("team", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! }, getElement("new", m)?.let { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! }) } },
        role = getElement("role", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { context.registry.deserializeRef<TD_Role>(it, context) { el, c -> c.registry.deserialize<TD_Role>(el.asObject(), c, "TD_Role")!! }!! }, getElement("new", m)?.let { context.registry.deserializeRef<TD_Role>(it, context) { el, c -> c.registry.deserialize<TD_Role>(el.asObject(), c, "TD_Role")!! }!! }) } },
        flagE = getElement("flagE", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asBoolean() }, getElement("new", m)?.let { it.asValue().asBoolean() }) } },
        memberProfile = getElement("memberProfile", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! }, getElement("new", m)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! }) } },
        startDate = getElement("startDate", json)?.let { it.asObject().let { m -> KMod<KotlinXDateTime>(getElement("old", m)?.let { it.asLong().toKotlinXDateTime() }, getElement("new", m)?.let { it.asLong().toKotlinXDateTime() }) } },
        endDate = getElement("endDate", json)?.let { it.asObject().let { m -> KMod<KotlinXDateTime>(getElement("old", m)?.let { it.asLong().toKotlinXDateTime() }, getElement("new", m)?.let { it.asLong().toKotlinXDateTime() }) } },
        flagI = getElement("flagI", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asBoolean() }, getElement("new", m)?.let { it.asValue().asBoolean() }) } },
        approver = getElement("approver", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! }, getElement("new", m)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! }) } }
    )
}
