/*
 * Holds an input filter that lists absence reasons as plain strings rather than as typed
 * references.
 */
package circlet.client.api.subscriptions

import circlet.client.api.SubscriptionFilterIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class AbsenceCommonSubscriptionFilterIn(
    val reasons: List<String>
) : SubscriptionFilterIn
