/*
 * Builds an ArticleContentRecord from JSON with a required id, pin flag, content text and arena
 * id, plus an optional draft type, draft text and attachment list.
 */
package circlet.client.api.impl

import circlet.client.api.ArticleContentRecord
import circlet.client.api.AttachmentInfo
import circlet.client.api.DraftDocumentType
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

suspend fun parse_ArticleContentRecord(reader: JsonElement, context: CallContext): ArticleContentRecord {
    val json = reader as JsonObject
    // The draft type text must name a DraftDocumentType constant exactly, or valueOf throws.
    // Attachments stay null when absent, and each array element must be an object deserialized as
    // "AttachmentInfo".
    return ArticleContentRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        isPinned = getElement("isPinned", json)!!.let { it.asValue().asBoolean() },
        content = getElement("content", json)!!.let { it.asValue().asText() },
        draftType = getElement("draftType", json)?.let { DraftDocumentType.valueOf(it.asValue().asText()) },
        draftText = getElement("draftText", json)?.let { it.asValue().asText() },
        attachments = getElement("attachments", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<AttachmentInfo>(it.asObject(), context, "AttachmentInfo")!! } },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
