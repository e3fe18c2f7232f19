/*
 * Serializes the regenerate request into a JSON object holding an application object and
 * webhookId. It then sends that object through service.call as
 * WebhooksService.regenerateVerificationToken.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier

/**
 * Builds the request body and calls "WebhooksService.regenerateVerificationToken".
 */
internal class WebhooksServiceProxyRegenerateVerificationTokenResult1(
    private val proxy: WebhooksServiceProxy,
    private val webhookId: String?,
    private val identifier: ApplicationIdentifier?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val wrapper = runtime.json.json { obj ->
            obj.addObject("application") {
                // If identifier is null, the application key is still written, as an empty object.
                identifier?.let { serializeApplicationIdentifier(it, this, proxy.service.serializationRegistry) }
            }
            obj.putString("webhookId", webhookId)
        }
        proxy.service.call("WebhooksService", "regenerateVerificationToken", wrapper, true)
    }
}
