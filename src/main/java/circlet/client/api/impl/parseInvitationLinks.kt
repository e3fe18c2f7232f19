/*
 * Builds InvitationLinks by giving the whole JSON object to the context registry without naming a
 * type.
 */
package circlet.client.api.impl

import circlet.client.api.auth.invite.InvitationLinks
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseInvitationLinks(reader: JsonElement, context: CallContext): InvitationLinks {
    // A non-object element fails in asObject, and a null registry result fails at the !!.
    return context.registry.deserialize<InvitationLinks>(reader.asObject(), context)!!
}
