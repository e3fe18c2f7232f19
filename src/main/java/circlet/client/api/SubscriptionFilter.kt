package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Filter of a subscription; each event source has its own class.
 */
@ApiSerializable
interface SubscriptionFilter
