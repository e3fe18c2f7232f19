/*
 * Builds a BillingFeedChannel whose optional notificationDefaults is deserialized by the context
 * registry as ChannelSpecificDefaults. An absent key yields null, but a present one that the
 * registry returns null for throws.
 */
package circlet.client.api.impl

import circlet.client.api.BillingFeedChannel
import circlet.client.api.ChannelSpecificDefaults
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_BillingFeedChannel(reader: JsonElement, context: CallContext): BillingFeedChannel {
    val json = reader as JsonObject
    return BillingFeedChannel(
        notificationDefaults = getElement("notificationDefaults", json)?.let { context.registry.deserialize<ChannelSpecificDefaults>(it.asObject(), context, "ChannelSpecificDefaults")!! }
    )
}
