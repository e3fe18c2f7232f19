package circlet.client.api.impl

internal class DeleteWebhookContinuation(private val proxy: GlobalWebhooksServiceProxy) {

    /**
     * Builds a DeleteWebhookResult with a null webhookId; that instance is not kept.
     */
    suspend fun run() {
        DeleteWebhookResult(proxy, null)
        // The request is never sent from here; this always fails.
        throw NullPointerException()
    }
}
