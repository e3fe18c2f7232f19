/*
 * Parses a document metadata webhook event with a required meta and document id, plus two optional
 * KMod changes. firstFlag is read from the "deleted" key and secondFlag from the "published" key.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.subscriptions.DocumentMetaWebhookEvent
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_DocumentMetaWebhookEvent(reader: JsonElement, context: CallContext): DocumentMetaWebhookEvent {
    val json = reader as JsonObject
    // Each change object that is present becomes KMod(old, new) with both booleans optional, so
    // {"new":true} alone gives KMod(null, true). A missing key leaves that flag null.
    return DocumentMetaWebhookEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        document = getElement("document", json)!!.let { it.asValue().asText() },
        firstFlag = getElement("deleted", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asBoolean() }, getElement("new", m)?.let { it.asValue().asBoolean() }) } },
        secondFlag = getElement("published", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asBoolean() }, getElement("new", m)?.let { it.asValue().asBoolean() }) } }
    )
}
