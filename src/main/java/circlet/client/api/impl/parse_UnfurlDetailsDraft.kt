/*
 * Builds UnfurlDetailsDraft from required draft and title strings, an optional document resolved
 * through deserializeRef as Document, and an optional strikeThrough flag.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.UnfurlDetailsDraft
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_UnfurlDetailsDraft(reader: JsonElement, context: CallContext): UnfurlDetailsDraft {
    val json = reader as JsonObject
    // When "document" is absent the field is null, but when it is present and resolves to null the
    // !! throws. strikeThrough likewise stays null, rather than false, when missing.
    return UnfurlDetailsDraft(
        draft = getElement("draft", json)!!.let { it.asValue().asText() },
        title = getElement("title", json)!!.let { it.asValue().asText() },
        document = getElement("document", json)?.let { context.registry.deserializeRef<Document>(it, context) { el, c -> c.registry.deserialize<Document>(el.asObject(), c, "Document")!! }!! },
        strikeThrough = getElement("strikeThrough", json)?.let { it.asValue().asBoolean() }
    )
}
