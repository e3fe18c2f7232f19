/*
 * invoke runs a DeletePrivateFeedFromOnboardingResult built from the proxy through
 * proxy.decorator.decorate and returns Unit.
 */
package circlet.client.api.impl

internal class DeletePrivateFeedFromOnboardingCall internal constructor(private val proxy: SubscriptionsProxy) {
    suspend operator fun invoke() {
        proxy.decorator.decorate(
            DeletePrivateFeedFromOnboardingResult(proxy = proxy, feedId = null)
        )
    }
}
