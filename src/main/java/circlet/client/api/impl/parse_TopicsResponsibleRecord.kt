/*
 * Reads a TopicsResponsibleRecord. id and arenaId are required strings, and "responsible" is a
 * required array whose elements are each resolved through deserializeRef as TD_MemberProfile, with
 * a lambda that deserializes a full profile object.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TopicsResponsibleRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_TopicsResponsibleRecord(reader: JsonElement, context: CallContext): TopicsResponsibleRecord {
    val json = reader as JsonObject
    // The resulting list keeps array order. An empty array gives no responsible members, and a
    // null result for any element throws.
    return TopicsResponsibleRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        responsible = getElement("responsible", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
