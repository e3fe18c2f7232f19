/*
 * Turns a JSON object into TD_TeamMemberAvailabilityStats. It resolves the team reference through
 * the call context's registry and hands the stats element to parse_MemberAvailabilityStats.
 */
package circlet.client.api.impl

import circlet.client.api.MemberAvailabilityStats
import circlet.client.api.TD_Team
import circlet.client.api.TD_TeamMemberAvailabilityStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_TD_TeamMemberAvailabilityStats(reader: JsonElement, context: CallContext): TD_TeamMemberAvailabilityStats {
    // Both keys are required: a missing element or a null registry result stops parsing with a
    // NullPointerException.
    val json = reader as JsonObject
    return TD_TeamMemberAvailabilityStats(
        team = getElement("team", json)!!.let { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! },
        stats = getElement("stats", json)!!.let { parse_MemberAvailabilityStats(it, context) }
    )
}
