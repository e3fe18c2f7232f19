/*
 * Adds an internal suspend extension on WebhooksServiceProxy that updates a webhook by forwarding
 * every argument to WebhooksServiceProxyUpdateWebhookResult. The call runs inside the proxy's
 * decorator.
 */
package circlet.client.api.impl

import circlet.client.api.EndpointAuthUpdateDTO
import circlet.client.api.ExternalEndpointUpdateDTO
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.KOption

internal suspend fun WebhooksServiceProxy.updateWebhook(webhookId: String, identifier: ApplicationIdentifier?, name: KOption<String>?, description: KOption<String>?, enabled: KOption<Boolean>?, endpoint: KOption<ExternalEndpointUpdateDTO>?, endpointAuth: KOption<EndpointAuthUpdateDTO>?, acceptedHttpResponseCodes: KOption<List<Int>>?, doRetries: KOption<Boolean>?, payloadFields: KOption<String>?, payloadTemplate: KOption<String>?) {
    // The result of invoke is discarded, so callers get Unit. The proxy itself, not a copy, is
    // passed as this@updateWebhook, and each KOption is forwarded unchanged, including nulls.
    decorator.execute {
        WebhooksServiceProxyUpdateWebhookResult(this@updateWebhook, webhookId, identifier, name, description, enabled, endpoint, endpointAuth, acceptedHttpResponseCodes, doRetries, payloadFields, payloadTemplate).invoke()
    }
}
