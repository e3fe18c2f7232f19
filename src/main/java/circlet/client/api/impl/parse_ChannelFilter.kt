/*
 * Builds a ChannelFilter whose contact is optional. When present, it is resolved by deserializeRef
 * as a ChatContactRecord, and a null from that call throws. When absent, contact is null.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelFilter
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ChannelFilter(reader: JsonElement, context: CallContext): ChannelFilter {
    val json = reader as JsonObject
    return ChannelFilter(
        contact = getElement("contact", json)?.let { context.registry.deserializeRef<ChatContactRecord>(it, context) { el, c -> c.registry.deserialize<ChatContactRecord>(el.asObject(), c, "ChatContactRecord")!! }!! }
    )
}
