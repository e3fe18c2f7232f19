/*
 * Reads a required integer match and a required contact reference into
 * GoToEverythingChannelReaderData.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingChannelReaderData
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_GoToEverythingChannelReaderData(reader: JsonElement, context: CallContext): GoToEverythingChannelReaderData {
    val json = reader as JsonObject
    // The contact is resolved by deserializeRef, with a lambda that deserializes an inline object
    // as ChatContactRecord. Both keys are required, so a missing one throws NullPointerException.
    return GoToEverythingChannelReaderData(
        match = getElement("match", json)!!.let { it.asValue().asInt() },
        contact = getElement("contact", json)!!.let { context.registry.deserializeRef<ChatContactRecord>(it, context) { el, c -> c.registry.deserialize<ChatContactRecord>(el.asObject(), c, "ChatContactRecord")!! }!! }
    )
}
