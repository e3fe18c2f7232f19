package circlet.client.api.impl

import circlet.client.api.WebhookEventType

internal class GetAvailableWebhookEventTypesContinuation(private val proxy: GlobalWebhooksServiceProxy) {

    /**
     * Builds a GetAvailableWebhookEventTypesResult, which takes no arguments; the instance is not
     * kept.
     */
    suspend fun run(): Array<WebhookEventType?>? {
        GetAvailableWebhookEventTypesResult(proxy)
        // The request is never sent from here; this always fails.
        throw NullPointerException()
    }
}
