/*
 * Reads a ChatHistoryRange: a required "messages" array and an optional "firstAfterLimitMessage".
 * Each one is resolved as a ChannelItemRecord through the registry's deserializeRef with the same
 * registry-backed lambda. map keeps the array order, and an empty array gives an empty list.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatHistoryRange
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ChatHistoryRange(reader: JsonElement, context: CallContext): ChatHistoryRange {
    val json = reader as JsonObject
    // Any message whose deserializeRef result is null throws at the outer !!, so the list never
    // holds nulls.
    return ChatHistoryRange(
        firstAfterLimitMessage = getElement("firstAfterLimitMessage", json)?.let { context.registry.deserializeRef<ChannelItemRecord>(it, context) { el, c -> c.registry.deserialize<ChannelItemRecord>(el.asObject(), c, "ChannelItemRecord")!! }!! },
        messages = getElement("messages", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<ChannelItemRecord>(it, context) { el, c -> c.registry.deserialize<ChannelItemRecord>(el.asObject(), c, "ChannelItemRecord")!! }!! } }
    )
}
