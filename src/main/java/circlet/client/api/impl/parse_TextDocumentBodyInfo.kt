/*
 * Parses TextDocumentBodyInfo, whose three fields are all optional: a TextDocumentRecord reference
 * resolved with deserializeRef, a text textDocumentId, and a DraftDocumentType.
 */
package circlet.client.api.impl

import circlet.client.api.DraftDocumentType
import circlet.client.api.TextDocumentBodyInfo
import circlet.client.api.TextDocumentRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TextDocumentBodyInfo(reader: JsonElement, context: CallContext): TextDocumentBodyInfo {
    val json = reader as JsonObject
    // The fields are read independently, so an empty object {} yields all three null.
    // textDocumentId comes from its own key and is not taken from the resolved record.
    return TextDocumentBodyInfo(
        textDocument = getElement("textDocument", json)?.let { context.registry.deserializeRef<TextDocumentRecord>(it, context) { el, c -> c.registry.deserialize<TextDocumentRecord>(el.asObject(), c, "TextDocumentRecord")!! }!! },
        textDocumentId = getElement("textDocumentId", json)?.let { it.asValue().asText() },
        textType = getElement("textType", json)?.let { DraftDocumentType.valueOf(it.asValue().asText()) }
    )
}
