/*
 * Builds an ArticleTextContentRecord from JSON with a required id, enabled flag, document content,
 * attachment list and arena id.
 */
package circlet.client.api.impl

import circlet.client.api.ArticleTextContentRecord
import circlet.client.api.AttachmentInfo
import circlet.client.api.TextDocumentContent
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

suspend fun parse_ArticleTextContentRecord(reader: JsonElement, context: CallContext): ArticleTextContentRecord {
    val json = reader as JsonObject
    // docContent is deserialized as "TextDocumentContent" from a nested object. Unlike in
    // ArticleContentRecord and ArticlePreviewRecord, attachments here are required, so a record
    // without any must send an empty array.
    return ArticleTextContentRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        enabled = getElement("enabled", json)!!.let { it.asValue().asBoolean() },
        docContent = getElement("docContent", json)!!.let { context.registry.deserialize<TextDocumentContent>(it.asObject(), context, "TextDocumentContent")!! },
        attachments = getElement("attachments", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<AttachmentInfo>(it.asObject(), context, "AttachmentInfo")!! } },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
