/*
 * Parses TeamMembershipsRecord with required id and arenaId text and a required array of
 * membership references, each resolved through deserializeRef.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Membership
import circlet.client.api.TeamMembershipsRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_TeamMembershipsRecord(reader: JsonElement, context: CallContext): TeamMembershipsRecord {
    // Elements are resolved one by one in the order elements() yields, so the list follows that
    // order. A single element that resolves to null aborts the whole record with
    // NullPointerException, and an empty array gives an empty list.
    val json = reader as JsonObject
    return TeamMembershipsRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        memberships = getElement("memberships", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_Membership>(it, context) { el, c -> c.registry.deserialize<TD_Membership>(el.asObject(), c, "TD_Membership")!! }!! } },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
