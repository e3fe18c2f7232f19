/*
 * Reads a ChannelParticipant. The principal comes from the registry as a CPrincipal, messageCount
 * is a required integer, and pendingMessageCount is optional.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.ChannelParticipant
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

suspend fun parseChannelParticipant(reader: JsonElement, context: CallContext): ChannelParticipant {
    val json = reader as JsonObject
    // When pendingMessageCount is absent, the field is null rather than zero. A missing principal
    // or messageCount throws NullPointerException.
    return ChannelParticipant(
        principal = getElement("principal", json)!!.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        messageCount = getElement("messageCount", json)!!.asValue().asInt(),
        pendingMessageCount = getElement("pendingMessageCount", json)?.let { it.asValue().asInt() }
    )
}
