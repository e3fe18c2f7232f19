package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Filter of a subscription as sent by a client; each event source has its own class.
 */
@ApiSerializable
interface SubscriptionFilterIn
