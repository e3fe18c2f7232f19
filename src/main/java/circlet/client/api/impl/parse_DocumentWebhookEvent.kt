/*
 * Parses a document webhook event. meta is a KMetaMod, document is the id text, documentRef is an
 * optional Document resolved through registry.deserializeRef, and changeAuthors is an array of
 * CPrincipal objects. The version and base timestamps are required and go through parseKDateTime,
 * not the asLong conversion used by some other document parsers.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.Document
import circlet.client.api.KMetaMod
import circlet.client.api.subscriptions.DocumentWebhookEvent
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement
import circlet.platform.api.services.impl.parseKDateTime

suspend fun parse_DocumentWebhookEvent(reader: JsonElement, context: CallContext): DocumentWebhookEvent {
    val json = reader as JsonObject
    // Only documentRef may be missing. An absent changeAuthors, version or base throws at its !!,
    // while an empty changeAuthors array is accepted as an empty list.
    return DocumentWebhookEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        document = getElement("document", json)!!.let { it.asValue().asText() },
        documentRef = getElement("documentRef", json)?.let { context.registry.deserializeRef<Document>(it, context) { el, c -> c.registry.deserialize<Document>(el.asObject(), c, "Document")!! }!! },
        changeAuthors = getElement("changeAuthors", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! } },
        version = getElement("version", json)!!.let { parseKDateTime(it) },
        base = getElement("base", json)!!.let { parseKDateTime(it) }
    )
}
