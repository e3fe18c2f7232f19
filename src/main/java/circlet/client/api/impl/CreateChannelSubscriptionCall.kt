/*
 * Sends a createChannelSubscription request to the Subscriptions service through
 * callNotNullDefaults and parses the reply with createChannelSubscriptionResult. The body carries
 * the channel, name and subscription as JSON fields.
 */
package circlet.client.api.impl

import runtime.json.buildJsonObjectWrapper
import circlet.client.api.ChatChannel
import circlet.client.api.CustomGenericSubscriptionIn

internal suspend fun createChannelSubscriptionCall(proxy: SubscriptionsProxy, name: String, channel: ChatChannel?, subscription: CustomGenericSubscriptionIn?) =
    proxy.service.callNotNullDefaults("Subscriptions", "createChannelSubscription",
            buildJsonObjectWrapper {
                field("channel") {
                    // A missing channel is sent as an empty object
                    channel?.let { serializeChatChannel(it, this, proxy.service.serializationRegistry) }
                }
                // The name is non-null, so this string field is always present, unlike the content
                // of the two nested object fields around it.
                addString("name", name)
                field("subscription") {
                    // A missing subscription is sent as an empty object
                    subscription?.let { serializeCustomGenericSubscriptionIn(it, this, proxy.service.serializationRegistry) }
                }
            },
            true, ::createChannelSubscriptionResult)
