/*
 * Serializable ChatSubscriptionFilterIn input carrying only a nullable query string.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ChatChannelSubscriptionFilterIn(val query: String?) : ChatSubscriptionFilterIn
