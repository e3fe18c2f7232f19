/*
 * Parses a TextDocument with required id, resetCounter, type and text, plus optional version,
 * contentId, attachments and mention links. Attachments go through the registry as AttachmentInfo
 * objects, while mention links use parse_ResolvedMentionLink, which is called without the context.
 */
package circlet.client.api.impl

import circlet.client.api.AttachmentInfo
import circlet.client.api.DraftDocumentType
import circlet.client.api.ResolvedMentionLink
import circlet.client.api.TextDocument
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_TextDocument(reader: JsonElement, context: CallContext): TextDocument {
    val json = reader as JsonObject
    // type must exactly match a DraftDocumentType constant name, or valueOf throws
    // IllegalArgumentException. A missing attachments or mentionLinks key leaves that list null
    // rather than empty, so callers must tell null apart from an empty list.
    return TextDocument(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        resetCounter = getElement("resetCounter", json)!!.let { it.asValue().asLong() },
        version = getElement("version", json)?.let { it.asValue().asLong() },
        type = getElement("type", json)!!.let { DraftDocumentType.valueOf(it.asValue().asText()) },
        text = getElement("text", json)!!.let { it.asValue().asText() },
        contentId = getElement("contentId", json)?.let { it.asValue().asText() },
        attachments = getElement("attachments", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<AttachmentInfo>(it.asObject(), context, "AttachmentInfo")!! } },
        mentionLinks = getElement("mentionLinks", json)?.let { (it as JsonArray).elements().map { parse_ResolvedMentionLink(it) } }
    )
}
