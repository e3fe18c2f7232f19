package circlet.client.api.impl

internal class CreateWebhookContinuation(private val proxy: GlobalWebhooksServiceProxy) {

    /**
     * Builds a CreateWebhookResult with a null dto; that instance is not kept.
     */
    suspend fun run(): String? {
        CreateWebhookResult(proxy, null)
        // The request is never sent from here; this always fails.
        throw NullPointerException()
    }
}
