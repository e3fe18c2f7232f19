/*
 * invoke builds a CreatePrivateFeedResult from the proxy, passes it to proxy.decorator.decorate
 * and returns the PrivateFeed that call yields.
 */
package circlet.client.api.impl

import circlet.client.api.PrivateFeed

internal class CreatePrivateFeedCall internal constructor(private val proxy: SubscriptionsProxy) {
    suspend operator fun invoke(): PrivateFeed {
        return proxy.decorator.decorate(
            CreatePrivateFeedResult(proxy = proxy, name = null, icon = null, identifier = null, color = null)
        )
    }
}
