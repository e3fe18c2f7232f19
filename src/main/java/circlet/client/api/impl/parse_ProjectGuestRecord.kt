/*
 * Parses a ProjectGuestRecord from required id and arenaId text and a required "guestProfiles"
 * array. Each element of that array becomes a TD_MemberProfile reference through the registry's
 * deserializeRef, in array order.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.ProjectGuestRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProjectGuestRecord(reader: JsonElement, context: CallContext): ProjectGuestRecord {
    val json = reader as JsonObject
    // All three entries are required. An empty guestProfiles array gives an empty list, and a null
    // reference for any element throws.
    return ProjectGuestRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        guestProfiles = getElement("guestProfiles", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
