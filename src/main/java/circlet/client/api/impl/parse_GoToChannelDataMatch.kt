/*
 * Reads a required contact reference, an optional bridge reference and a required integer match
 * into a GoToChannelDataMatch.
 */
package circlet.client.api.impl

import circlet.client.api.GoToChannelDataMatch
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_GoToChannelDataMatch(reader: JsonElement, context: CallContext): GoToChannelDataMatch {
    val json = reader as JsonObject
    // Both references go through deserializeRef with a lambda that deserializes an inline object
    // under the ChatContactRecord or ChatContactBridgeRecord name. A missing match or ref throws
    // NullPointerException, while a missing bridgeRef gives null.
    return GoToChannelDataMatch(
        match = getElement("match", json)!!.let { it.asValue().asInt() },
        ref = getElement("ref", json)!!.let { context.registry.deserializeRef<ChatContactRecord>(it, context) { el, c -> c.registry.deserialize<ChatContactRecord>(el.asObject(), c, "ChatContactRecord")!! }!! },
        bridgeRef = getElement("bridgeRef", json)?.let { context.registry.deserializeRef<ChatContactBridgeRecord>(it, context) { el, c -> c.registry.deserialize<ChatContactBridgeRecord>(el.asObject(), c, "ChatContactBridgeRecord")!! }!! }
    )
}
