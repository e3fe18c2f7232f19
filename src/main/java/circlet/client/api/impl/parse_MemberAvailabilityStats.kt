/*
 * Builds MemberAvailabilityStats from a JSON object. It reads two required integer counts and two
 * required arrays of member profile references, and each array entry is resolved with
 * deserializeRef and a TD_MemberProfile deserializing lambda.
 */
package circlet.client.api.impl

import circlet.client.api.MemberAvailabilityStats
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_MemberAvailabilityStats(reader: JsonElement, context: CallContext): MemberAvailabilityStats {
    val json = reader as JsonObject
    // The counts are read independently of the lists, so availableCount is not checked against the
    // size of topAvailableMembers. A null ref result makes the inner !! throw in the middle of the
    // map.
    return MemberAvailabilityStats(
        availableCount = getElement("availableCount", json)!!.asValue().asInt(),
        unavailableCount = getElement("unavailableCount", json)!!.asValue().asInt(),
        topAvailableMembers = getElement("topAvailableMembers", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } },
        topUnavailableMembers = getElement("topUnavailableMembers", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } }
    )
}
