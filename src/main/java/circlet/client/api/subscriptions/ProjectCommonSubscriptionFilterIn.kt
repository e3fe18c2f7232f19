/*
 * Serializable SubscriptionFilterIn holding an optional free-text query string.
 */
package circlet.client.api.subscriptions

import circlet.client.api.SubscriptionFilterIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectCommonSubscriptionFilterIn(val query: String?) : SubscriptionFilterIn
