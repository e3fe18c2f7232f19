package circlet.client.api.impl

import circlet.client.api.WebhookWithIdDTO

internal class GetWebhooksContinuation(private val proxy: GlobalWebhooksServiceProxy) {

    /**
     * Builds a GetWebhooksResult, which takes no arguments; the instance is not kept.
     */
    suspend fun run(): Array<WebhookWithIdDTO?>? {
        GetWebhooksResult(proxy)
        // The request is never sent from here; this always fails.
        throw NullPointerException()
    }
}
