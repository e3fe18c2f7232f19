package circlet.client.api.impl

import circlet.client.api.Subscriptions
import circlet.platform.client.ApiService

/**
 * Each proxy shares the single SubscriptionsApiDecorators instance rather than creating its own.
 */
fun ApiService.createSubscriptions(): Subscriptions {
    return SubscriptionsProxy(this, SubscriptionsApiDecorators.instance )
}
