package circlet.client.api.impl

import circlet.client.api.WebhookStatsDTO

internal class GetWebhookStatsContinuation(private val proxy: GlobalWebhooksServiceProxy) {

    /**
     * Builds a GetWebhookStatsResult with a null webhookId; the instance is not kept.
     */
    suspend fun run(): WebhookStatsDTO? {
        GetWebhookStatsResult(proxy, null)
        // The request is never sent from here; this always fails.
        throw NullPointerException()
    }
}
