/*
 * Parses a TextDocumentRecord with a required arenaId, id, archived flag and DraftDocumentType,
 * and optional attachments and mention links. Attachments are deserialized by the registry as
 * AttachmentInfo, and mention links by parse_ResolvedMentionLink without the context.
 */
package circlet.client.api.impl

import circlet.client.api.AttachmentInfo
import circlet.client.api.DraftDocumentType
import circlet.client.api.ResolvedMentionLink
import circlet.client.api.TextDocumentRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_TextDocumentRecord(reader: JsonElement, context: CallContext): TextDocumentRecord {
    val json = reader as JsonObject
    // Example: {"arenaId":"a","id":"d","archived":false,"type":T}, with T a valid constant, gives
    // attachments = null and mentionLinks = null. The archived flag must be present even when
    // false, and an unknown type name throws IllegalArgumentException.
    return TextDocumentRecord(
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        type = getElement("type", json)!!.let { DraftDocumentType.valueOf(it.asValue().asText()) },
        attachments = getElement("attachments", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<AttachmentInfo>(it.asObject(), context, "AttachmentInfo")!! } },
        mentionLinks = getElement("mentionLinks", json)?.let { (it as JsonArray).elements().map { parse_ResolvedMentionLink(it) } }
    )
}
