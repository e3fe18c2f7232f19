/*
 * Reads the two reaction subscription filters, which differ only in whether the "emojis" array may
 * be absent. The plain filter requires it and throws when it is missing, while the In variant
 * returns null emojis then. In both, items are read as text in array order.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.ChatMessageReactionSubscriptionFilter
import circlet.client.api.subscriptions.ChatMessageReactionSubscriptionFilterIn
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// Reads what serializeChatMessageReactionSubscriptionFilter writes.
suspend fun parse_ChatMessageReactionSubscriptionFilter(reader: JsonElement, context: CallContext): ChatMessageReactionSubscriptionFilter {
    val json = reader as JsonObject
    return ChatMessageReactionSubscriptionFilter(
        emojis = getElement("emojis", json)!!.let { (it as JsonArray).elements().map { item -> item.asValue().asText() } }
    )
}

// Reads what serializeChatMessageReactionSubscriptionFilterIn writes: no "emojis" key for null.
suspend fun parse_ChatMessageReactionSubscriptionFilterIn(reader: JsonElement, context: CallContext): ChatMessageReactionSubscriptionFilterIn {
    val json = reader as JsonObject
    // Absence and an empty array stay distinct: a missing key gives null, and "emojis": [] gives
    // an empty list.
    return ChatMessageReactionSubscriptionFilterIn(
        emojis = getElement("emojis", json)?.let { (it as JsonArray).elements().map { item -> item.asValue().asText() } }
    )
}
