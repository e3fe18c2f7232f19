/*
 * Builds the request body for the Subscriptions service's channelSubscriptions method, with the
 * channel placed under a "channel" field, and hands the reply to channelSubscriptionsResult for
 * parsing.
 */
package circlet.client.api.impl

import runtime.json.buildJsonObjectWrapper
import circlet.client.api.ChatChannel

internal suspend fun channelSubscriptionsCall(proxy: SubscriptionsProxy, channel: ChatChannel?) =
    proxy.service.callNotNull("Subscriptions", "channelSubscriptions",
            buildJsonObjectWrapper {
                field("channel") {
                    // A missing channel is sent as an empty object
                    channel?.let { serializeChatChannel(it, this, proxy.service.serializationRegistry) }
                }
            },
            true, null, ::channelSubscriptionsResult)
