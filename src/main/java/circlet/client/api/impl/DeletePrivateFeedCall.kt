/*
 * invoke runs a DeletePrivateFeedResult built from the proxy through proxy.decorator.decorate and
 * returns Unit.
 */
package circlet.client.api.impl

internal class DeletePrivateFeedCall internal constructor(private val proxy: SubscriptionsProxy) {
    suspend operator fun invoke() {
        proxy.decorator.decorate(
            DeletePrivateFeedResult(proxy = proxy, feedId = null)
        )
    }
}
