/*
 * Builds MessageHitDetails from a JSON object. It resolves four references with deserializeRef,
 * for the channel item, the channel, the reader contact and the bridge contact, each with a lambda
 * that deserializes the full record. It then reads three scalars.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessageHitDetails
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MessageHitDetails(reader: JsonElement, context: CallContext): MessageHitDetails {
    val json = reader as JsonObject
    // The JSON keys and constructor fields do not share names for two values: flagged is read from
    // the key threadStarter, and snippet from the key thread. A payload that only has flagged or
    // snippet keys therefore fails on flagged, or leaves snippet null. The four references and
    // subscore are required, and subscore is read as a long.
    return MessageHitDetails(
        ref = getElement("ref", json)!!.let { context.registry.deserializeRef<ChannelItemRecord>(it, context) { el, c -> c.registry.deserialize<ChannelItemRecord>(el.asObject(), c, "ChannelItemRecord")!! }!! },
        channel = getElement("channel", json)!!.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! },
        readerRef = getElement("readerRef", json)!!.let { context.registry.deserializeRef<ChatContactRecord>(it, context) { el, c -> c.registry.deserialize<ChatContactRecord>(el.asObject(), c, "ChatContactRecord")!! }!! },
        bridgeRef = getElement("bridgeRef", json)!!.let { context.registry.deserializeRef<ChatContactBridgeRecord>(it, context) { el, c -> c.registry.deserialize<ChatContactBridgeRecord>(el.asObject(), c, "ChatContactBridgeRecord")!! }!! },
        flagged = getElement("threadStarter", json)!!.let { it.asValue().asBoolean() },
        snippet = getElement("thread", json)?.let { it.asValue().asText() },
        subscore = getElement("subscore", json)!!.let { it.asValue().asLong() }
    )
}
