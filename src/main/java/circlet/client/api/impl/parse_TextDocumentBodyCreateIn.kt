/*
 * Parses TextDocumentBodyCreateIn with a required DraftDocumentType and optional content, bodyId
 * and bodyTitle; content is deserialized by the registry as TextDocumentContent.
 */
package circlet.client.api.impl

import circlet.client.api.DraftDocumentType
import circlet.client.api.TextDocumentBodyCreateIn
import circlet.client.api.TextDocumentContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TextDocumentBodyCreateIn(reader: JsonElement, context: CallContext): TextDocumentBodyCreateIn {
    val json = reader as JsonObject
    // For {"type":X}, with X a valid constant name, content, bodyId and bodyTitle are all null. A
    // content element that the registry turns into null throws on the !!.
    return TextDocumentBodyCreateIn(
        type = getElement("type", json)!!.let { DraftDocumentType.valueOf(it.asValue().asText()) },
        content = getElement("content", json)?.let { context.registry.deserialize<TextDocumentContent>(it.asObject(), context, "TextDocumentContent")!! },
        bodyId = getElement("bodyId", json)?.let { it.asValue().asText() },
        bodyTitle = getElement("bodyTitle", json)?.let { it.asValue().asText() }
    )
}
