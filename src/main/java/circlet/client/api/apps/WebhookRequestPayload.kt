/*
 * Wraps a webhook event with its client and webhook ids as an application payload; the nullable
 * secret is marked HTTP-API deprecated.
 */
package circlet.client.api.apps

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
class WebhookRequestPayload(
    @HttpApiDeprecated
    val secret: String?,
    val clientId: String,
    val webhookId: String,
    val payload: WebhookEvent
) : ApplicationPayload {
}
