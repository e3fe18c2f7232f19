/*
 * Specialises SubscriptionsVmHost for personal subscriptions: listing keeps generic subscriptions
 * without a private feed name, and adding delegates to the no-limits call.
 */
package circlet.subscriptions

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDTO

class PersonalSubscriptionsVmHost : SubscriptionsVmHost() {

    override suspend fun getSubscriptions(): List<SubscriptionDTO> {
        // A subscription whose privateFeed is null also passes, because the safe call yields null.
        return subscription.loadGenericSubscriptions()
            .filter { it.privateFeed?.name == null }
    }

    override suspend fun addSubscription(
        connectors: String,
        connectorSubscriptionId: String?,
        acceptANSI: Boolean?,
        input: CustomGenericSubscriptionIn?
    ) {
        subscription.addCustomGenericSubscriptionNoLimits(connectors, acceptANSI, input, connectorSubscriptionId)
    }
}
