/*
 * Writes a WebhookRequestPayload as the optional secret, then clientId and webhookId strings, then
 * the WebhookEvent payload as a nested object written by serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.apps.WebhookRequestPayload
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.subscriptions.WebhookEvent
import runtime.json.JsonBuilderContext

fun serializeWebhookRequestPayload(value: WebhookRequestPayload, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // A null secret omits the key rather than writing null.
    val secret = value.secret
    if (secret != null) {
        context.putString("secret", secret)
    }
    context.putString("clientId", value.clientId)
    context.putString("webhookId", value.webhookId)
    context.putObject("payload") { serializePolymorphic(value.payload, this, registry) }
}
