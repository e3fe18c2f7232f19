/*
 * Parses a ProfileMembershipRecord holding an id, an arenaId and two lists of TD_Membership
 * objects.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.TD_Membership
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

suspend fun parse_ProfileMembershipRecord(reader: JsonElement, context: CallContext): ProfileMembershipRecord {
    val json = reader as JsonObject
    // memberships is required, but extraMemberships may be absent and then stays null rather than
    // becoming an empty list. Callers must therefore tell a missing key from an empty array. Both
    // lists deserialize each element as a TD_Membership object through the registry.
    return ProfileMembershipRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        arenaId = getElement("arenaId", json)!!.asValue().asText2(),
        memberships = getElement("memberships", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<TD_Membership>(it.asObject(), context, "TD_Membership")!! } },
        extraMemberships = getElement("extraMemberships", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<TD_Membership>(it.asObject(), context, "TD_Membership")!! } }
    )
}
