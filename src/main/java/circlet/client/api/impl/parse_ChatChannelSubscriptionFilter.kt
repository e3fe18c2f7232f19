/*
 * Builds a ChatChannelSubscriptionFilter from a JSON object in which both members are optional.
 * Its channel field is read from the "contact" key through registry.deserializeRef, and its query
 * field is read as text from the "channel" key. Either field is null when its key is absent.
 */
package circlet.client.api.impl

import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.subscriptions.ChatChannelSubscriptionFilter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ChatChannelSubscriptionFilter(reader: JsonElement, context: CallContext): ChatChannelSubscriptionFilter {
    val json = reader as JsonObject
    return ChatChannelSubscriptionFilter(
        channel = getElement("contact", json)?.let { context.registry.deserializeRef<ChatContactRecord>(it, context) { el, c -> c.registry.deserialize<ChatContactRecord>(el.asObject(), c, "ChatContactRecord")!! }!! },
        query = getElement("channel", json)?.let { it.asValue().asText() }
    )
}
