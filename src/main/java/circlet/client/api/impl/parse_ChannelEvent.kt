/*
 * Builds a ChannelEvent from a JSON object. meta is deserialized through the registry as KMetaMod,
 * and channel is resolved by deserializeRef as an M2ChannelRecord; both are required. title, topic
 * and description are optional old/new pairs, and archived and isPrivate are optional booleans.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.M2ChannelRecord
import circlet.client.api.subscriptions.ChannelEvent
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ChannelEvent(reader: JsonElement, context: CallContext): ChannelEvent {
    val json = reader as JsonObject
    // Each of title, topic and description, when present, must be an object whose old and new keys
    // are each optional, so {"new": "x"} becomes KMod(null, "x"). An absent key leaves the whole
    // field null rather than a KMod of two nulls.
    return ChannelEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        channel = getElement("channel", json)!!.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! },
        title = getElement("title", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asText() }, getElement("new", m)?.let { it.asValue().asText() }) } },
        topic = getElement("topic", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asText() }, getElement("new", m)?.let { it.asValue().asText() }) } },
        description = getElement("description", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asText() }, getElement("new", m)?.let { it.asValue().asText() }) } },
        archived = getElement("archived", json)?.let { it.asValue().asBoolean() },
        isPrivate = getElement("isPrivate", json)?.let { it.asValue().asBoolean() }
    )
}
