/*
 * Rebuilds a ProjectMembersRecord from JSON. Besides id and arenaId text, four required arrays
 * become reference lists: member and admin profiles as TD_MemberProfile, and member and admin
 * teams as TD_Team. Each element is resolved through the registry's deserializeRef in array order.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectMembersRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProjectMembersRecord(reader: JsonElement, context: CallContext): ProjectMembersRecord {
    val json = reader as JsonObject
    // Every entry is required, and any null reference throws. The arrays are independent: for
    // example, two memberProfiles elements and zero adminTeams elements give a two-item
    // memberProfiles list and an empty adminTeams list.
    return ProjectMembersRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        memberProfiles = getElement("memberProfiles", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } },
        memberTeams = getElement("memberTeams", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! } },
        adminProfiles = getElement("adminProfiles", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } },
        adminTeams = getElement("adminTeams", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! } },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
