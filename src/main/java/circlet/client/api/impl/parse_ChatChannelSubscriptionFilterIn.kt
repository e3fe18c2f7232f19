/*
 * Builds a ChatChannelSubscriptionFilterIn whose only field, query, is the text under the
 * "channel" key, or null when that key is absent.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.ChatChannelSubscriptionFilterIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ChatChannelSubscriptionFilterIn(reader: JsonElement, context: CallContext): ChatChannelSubscriptionFilterIn {
    val json = reader as JsonObject
    return ChatChannelSubscriptionFilterIn(
        query = getElement("channel", json)?.let { it.asValue().asText() }
    )
}
