package circlet.client.api.subscriptions

import circlet.client.api.SubscriptionFilterIn
import circlet.platform.api.serialization.ApiSerializable

/**
 * Filter of a chat subscription as sent by a client.
 */
@ApiSerializable
interface ChatSubscriptionFilterIn : SubscriptionFilterIn
