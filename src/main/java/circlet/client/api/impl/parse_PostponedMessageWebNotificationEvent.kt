/*
 * Builds a PostponedMessageWebNotificationEvent from a JSON object holding a channel reference and
 * a text id.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.PostponedMessageWebNotificationEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PostponedMessageWebNotificationEvent(reader: JsonElement, context: CallContext): PostponedMessageWebNotificationEvent {
    val json = reader as JsonObject
    // The channel element goes to registry.deserializeRef together with a lambda that deserializes
    // it as a full M2ChannelRecord object. A null from that lambda, or from deserializeRef, throws
    // at !!.
    return PostponedMessageWebNotificationEvent(
        channel = getElement("channel", json)!!.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! },
        id = getElement("id", json)!!.let { it.asValue().asText() }
    )
}
