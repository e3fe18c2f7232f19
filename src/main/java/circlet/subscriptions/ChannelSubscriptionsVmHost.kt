package circlet.subscriptions

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDTO

class ChannelSubscriptionsVmHost(
) : SubscriptionsVmHost() {

    /**
     * This host keeps no subscriptions: loading yields an empty list, and adding one below does
     * nothing.
     */
    override suspend fun loadSubscriptions(): List<SubscriptionDTO> = emptyList()

    override suspend fun addSubscription(
        subjectCode: String,
        name: String?,
        enabled: Boolean?,
        request: CustomGenericSubscriptionIn?
    ) {
    }
}
