/*
 * Reads a PR_ProjectMemberAvailabilityStats, resolving project through the registry's reference
 * deserializer and handing stats to parse_MemberAvailabilityStats with the same context.
 */
package circlet.client.api.impl

import circlet.client.api.MemberAvailabilityStats
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectMemberAvailabilityStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_PR_ProjectMemberAvailabilityStats(reader: JsonElement, context: CallContext): PR_ProjectMemberAvailabilityStats {
    val json = reader as JsonObject
    // Both keys are required; if either is absent its !! throws a NullPointerException and no
    // object is built.
    return PR_ProjectMemberAvailabilityStats(
        project = getElement("project", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        stats = getElement("stats", json)!!.let { parse_MemberAvailabilityStats(it, context) }
    )
}
