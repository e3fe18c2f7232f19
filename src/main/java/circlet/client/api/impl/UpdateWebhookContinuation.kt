package circlet.client.api.impl

internal class UpdateWebhookContinuation(private val proxy: GlobalWebhooksServiceProxy) {

    /**
     * Builds an UpdateWebhookResult with a null webhook; the instance is not kept.
     */
    suspend fun run() {
        UpdateWebhookResult(proxy, null)
        // The request is never sent from here; this always fails.
        throw NullPointerException()
    }
}
