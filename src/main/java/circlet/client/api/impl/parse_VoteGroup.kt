/*
 * Reads one vote group: a variant name with its count, whether the current user voted, and member
 * profiles resolved through the call context's registry.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.VoteGroup
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_VoteGroup(reader: JsonElement, context: CallContext): VoteGroup {
    val json = reader as JsonObject
    // lastUsers must be present and must be an array, and [] gives an empty list. Each of its
    // elements, and owner when present, goes through deserializeRef with a lambda that reads a
    // full TD_MemberProfile object, and a null result throws.
    return VoteGroup(
        variantName = getElement("variantName", json)!!.let { it.asValue().asText() },
        count = getElement("count", json)!!.let { it.asValue().asInt() },
        meVote = getElement("meVote", json)!!.let { it.asValue().asBoolean() },
        lastUsers = getElement("lastUsers", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } },
        owner = getElement("owner", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! }
    )
}
