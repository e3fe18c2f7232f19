/*
 * Builds a MemberCommonSubscriptionFilter from a JSON object holding lists of references to teams,
 * locations and member profiles. Every entry is resolved with deserializeRef, given a lambda that
 * deserializes the matching TD_Team, TD_Location or TD_MemberProfile object.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.subscriptions.MemberCommonSubscriptionFilter
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_MemberCommonSubscriptionFilter(reader: JsonElement, context: CallContext): MemberCommonSubscriptionFilter {
    val json = reader as JsonObject
    // Teams and locations are required and may be empty arrays. Members is optional, so a missing
    // key gives null rather than an empty list, and callers can tell the two apart.
    return MemberCommonSubscriptionFilter(
        teams = getElement("teams", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! } },
        locations = getElement("locations", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_Location>(it, context) { el, c -> c.registry.deserialize<TD_Location>(el.asObject(), c, "TD_Location")!! }!! } },
        members = getElement("members", json)?.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } }
    )
}
