/*
 * Serializable SubscriptionFilter holding a nullable chat channel reference and a nullable query,
 * both assigned from constructor parameters.
 */
package circlet.client.api.subscriptions

import circlet.client.api.SubscriptionFilter
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ChatChannelSubscriptionFilter(channel: Ref<ChatContactRecord>?, query: String?) : SubscriptionFilter {
    val query: String? = query
    val channel: Ref<ChatContactRecord>? = channel
}
