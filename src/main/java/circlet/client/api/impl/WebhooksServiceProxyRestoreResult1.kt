/*
 * Builds a JSON body containing application and webhookId from the stored arguments. It then calls
 * WebhooksService.restore through the service held by the proxy.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier

/**
 * Builds the request body and calls "WebhooksService.restore".
 */
internal class WebhooksServiceProxyRestoreResult1(
    private val proxy: WebhooksServiceProxy,
    private val webhookId: String?,
    private val identifier: ApplicationIdentifier?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val wrapper = runtime.json.json { obj ->
            obj.addObject("application") {
                // The application object is added whether or not identifier is null. Only its
                // contents depend on identifier.
                identifier?.let { serializeApplicationIdentifier(it, this, proxy.service.serializationRegistry) }
            }
            obj.putString("webhookId", webhookId)
        }
        proxy.service.call("WebhooksService", "restore", wrapper, true)
    }
}
