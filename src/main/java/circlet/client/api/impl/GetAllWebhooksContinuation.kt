package circlet.client.api.impl

import circlet.client.api.AllWebhooksDTO

internal class GetAllWebhooksContinuation(private val proxy: GlobalWebhooksServiceProxy) {

    /**
     * Builds a GetAllWebhooksResult, which takes no arguments; the instance is not kept.
     */
    suspend fun run(): AllWebhooksDTO? {
        GetAllWebhooksResult(proxy)
        // The request is never sent from here; this always fails.
        throw NullPointerException()
    }
}
