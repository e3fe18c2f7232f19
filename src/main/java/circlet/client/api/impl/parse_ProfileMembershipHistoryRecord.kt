/*
 * Builds a ProfileMembershipHistoryRecord from a required id and arenaId plus a required
 * memberships array.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileMembershipHistoryRecord
import circlet.client.api.TD_Membership
import runtime.json.JsonArray
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_ProfileMembershipHistoryRecord(reader: JsonElement, context: CallContext): ProfileMembershipHistoryRecord {
    val json = reader as JsonObject
    // Memberships are full TD_Membership objects that the registry deserializes directly, not
    // references. Each element must be an object, and a null result for any one of them throws.
    return ProfileMembershipHistoryRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        memberships = getElement("memberships", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<TD_Membership>(it.asObject(), context, "TD_Membership")!! } },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
