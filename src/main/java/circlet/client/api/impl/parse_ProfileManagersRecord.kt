/*
 * Reads a ProfileManagersRecord from a required id, a required arenaId and a required array of
 * manager profile references.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileManagersRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProfileManagersRecord(reader: JsonElement, context: CallContext): ProfileManagersRecord {
    val json = reader as JsonObject
    // Managers are resolved one at a time through deserializeRef with a TD_MemberProfile lambda,
    // so the list follows the array order. An empty array means no managers, while a missing key
    // throws a NullPointerException.
    return ProfileManagersRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        managers = getElement("managers", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
