/*
 * Subclasses SubscriptionsVmHost, supplying both of the abstract operations that SubscriptionsVm
 * calls to list and add subscriptions.
 */
package circlet.subscriptions

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDTO

class WebhookSubscriptionsVmHost : SubscriptionsVmHost() {
    override suspend fun loadSubscriptions(): List<SubscriptionDTO> {
        TODO("Not yet implemented")
    }

    override suspend fun addSubscription(subjectCode: String, name: String?, enabled: Boolean?, request: CustomGenericSubscriptionIn?) {
        TODO("Not yet implemented")
    }
}
