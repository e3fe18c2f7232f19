/*
 * Serializable SubscriptionFilterIn input carrying a single nullable query string for application
 * subscriptions.
 */
package circlet.client.api.subscriptions

import circlet.client.api.SubscriptionFilterIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ApplicationsSubscriptionFilterIn(val query: String?) : SubscriptionFilterIn
