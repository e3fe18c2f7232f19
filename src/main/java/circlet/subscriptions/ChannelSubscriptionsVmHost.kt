package circlet.subscriptions

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDTO

class ChannelSubscriptionsVmHost(
) : SubscriptionsVmHost() {

    /**
     * This host keeps no subscriptions: loading yields null, and adding one below also returns
     * null.
     */
    override suspend fun loadSubscriptions(): List<SubscriptionDTO>? = null

    override suspend fun addSubscription(
        subscriptionId: String,
        name: String?,
        enabled: Boolean?,
        communicationChannel: CustomGenericSubscriptionIn?
    ) = null
}
