/*
 * Reads an AcceptedInvitationLinkCounter from JSON, with count, id, arenaId and active required
 * and extraId optional.
 */
package circlet.client.api.impl

import circlet.client.api.auth.invite.AcceptedInvitationLinkCounter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_AcceptedInvitationLinkCounter(reader: JsonElement, context: CallContext): AcceptedInvitationLinkCounter {
    val json = reader as JsonObject
    // extraId is the only field that may be absent and then becomes null; any other missing key
    // throws via !!.
    return AcceptedInvitationLinkCounter(
        count = getElement("count", json)!!.let { it.asValue().asInt() },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        extraId = getElement("extraId", json)?.let { it.asValue().asText() },
        active = getElement("active", json)!!.let { it.asValue().asBoolean() }
    )
}
