/*
 * invoke passes a GetEventTypeCodeToWebhookClassMapResult through proxy.decorator.decorate and
 * returns its List<*> result.
 */
package circlet.client.api.impl

internal class GetEventTypeCodeToWebhookClassMapCall internal constructor(private val proxy: SubscriptionsProxy) {
    suspend operator fun invoke(): List<*> {
        return proxy.decorator.decorate(
            GetEventTypeCodeToWebhookClassMapResult(proxy = proxy)
        )
    }
}
