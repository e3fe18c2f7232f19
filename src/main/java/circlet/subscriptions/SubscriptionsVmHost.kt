/*
 * Declares the two suspend operations that SubscriptionsVm relies on: fetching existing
 * subscriptions and submitting a new one.
 */
package circlet.subscriptions

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDTO

abstract class SubscriptionsVmHost {
    abstract suspend fun loadSubscriptions(): List<SubscriptionDTO>
    abstract suspend fun addSubscription(
        subjectCode: String,
        name: String?,
        enabled: Boolean?,
        request: CustomGenericSubscriptionIn?
    )
}
