/*
 * Builds TD_ProfileWorkingDays from a required reference to a TD_MemberProfile and a required
 * workingDays object.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.td.TD_ProfileWorkingDays
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_TD_ProfileWorkingDays(reader: JsonElement, context: CallContext): TD_ProfileWorkingDays {
    val json = reader as JsonObject
    // profile is resolved first. workingDays is then handed straight to parse_TD_WorkingDays with
    // the same context, and a missing key throws at the !! before that parser runs.
    return TD_ProfileWorkingDays(
        profile = getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        workingDays = parse_TD_WorkingDays(getElement("workingDays", json)!!, context)
    )
}
