/*
 * Builds an InvitationLinkRecord from two required keys: the nested "link" object, which the
 * registry deserializes as an InvitationLink, and the arenaId text read with asText2.
 */
package circlet.client.api.impl

import circlet.client.api.auth.invite.InvitationLink
import circlet.client.api.auth.invite.InvitationLinkRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_InvitationLinkRecord(reader: JsonElement, context: CallContext): InvitationLinkRecord {
    val json = reader as JsonObject
    // A missing key, or a null registry result for the link, throws a NullPointerException from
    // !!.
    return InvitationLinkRecord(
        link = getElement("link", json)!!.let { context.registry.deserialize<InvitationLink>(it.asObject(), context, "InvitationLink")!! },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
