/*
 * Turns the stored arguments into a JSON body with application, webhookId and subscriptionId
 * entries. It then sends the body through proxy.service.call under
 * WebhooksService.requestMissingRights.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier

/**
 * Builds the request body and calls "WebhooksService.requestMissingRights".
 */
internal class WebhooksServiceProxyRequestMissingRightsResult1(
    private val proxy: WebhooksServiceProxy,
    private val webhookId: String?,
    private val subscriptionId: String?,
    private val identifier: ApplicationIdentifier?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val wrapper = runtime.json.json { obj ->
            obj.addObject("application") {
                // A null identifier still leaves application present, as an empty object.
                identifier?.let { serializeApplicationIdentifier(it, this, proxy.service.serializationRegistry) }
            }
            obj.putString("webhookId", webhookId)
            // subscriptionId goes through putString just as webhookId does, even when it is null.
            obj.putString("subscriptionId", subscriptionId)
        }
        proxy.service.call("WebhooksService", "requestMissingRights", wrapper, true)
    }
}
