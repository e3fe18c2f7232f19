/*
 * Reads the body of a webhook request: an optional secret, the client and webhook ids, and the
 * event payload, which the call context's registry deserializes under the WebhookEvent base name.
 */
package circlet.client.api.impl

import circlet.client.api.apps.WebhookRequestPayload
import circlet.platform.api.CallContext
import circlet.platform.api.subscriptions.WebhookEvent
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_WebhookRequestPayload(reader: JsonElement, context: CallContext): WebhookRequestPayload {
    val json = reader as JsonObject
    // Only secret may be absent; the payload must be an object, and a null result from the
    // registry throws.
    return WebhookRequestPayload(
        secret = getElement("secret", json)?.let { it.asValue().asText() },
        clientId = getElement("clientId", json)!!.let { it.asValue().asText() },
        webhookId = getElement("webhookId", json)!!.let { it.asValue().asText() },
        payload = getElement("payload", json)!!.let { context.registry.deserialize<WebhookEvent>(it.asObject(), context, "WebhookEvent")!! }
    )
}
