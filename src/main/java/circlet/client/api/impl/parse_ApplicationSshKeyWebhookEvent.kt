/*
 * Builds the webhook event sent when an application's SSH key changes. It reads required metadata
 * and an application reference, plus optional title and public key changes, each held as a KMod of
 * old and new text.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.apps.ES_App
import circlet.client.api.subscriptions.ApplicationSshKeyWebhookEvent
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ApplicationSshKeyWebhookEvent(reader: JsonElement, context: CallContext): ApplicationSshKeyWebhookEvent {
    val json = reader as JsonObject
    // For "title" and "publicKey", an absent key gives null. A present object gives a KMod whose
    // old or new side is null where that inner key is missing, so {"new":"k1"} yields KMod(null,
    // "k1").
    return ApplicationSshKeyWebhookEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        application = getElement("application", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
        title = getElement("title", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asText() }, getElement("new", m)?.let { it.asValue().asText() }) } },
        publicKey = getElement("publicKey", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asText() }, getElement("new", m)?.let { it.asValue().asText() }) } }
    )
}
