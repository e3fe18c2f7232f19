/*
 * Builds an ArticlePreviewRecord from JSON. It requires an id, pin flag, preview text, arena id
 * and a list of preview images, and accepts an optional attachment list, count and flag.
 */
package circlet.client.api.impl

import circlet.client.api.ArticleMarkdownImage
import circlet.client.api.ArticlePreviewRecord
import circlet.client.api.AttachmentInfo
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ArticlePreviewRecord(reader: JsonElement, context: CallContext): ArticlePreviewRecord {
    val json = reader as JsonObject
    // previewImages must be present, so an article without images needs an empty array, and each
    // element is deserialized as "ArticleMarkdownImage". Count is read as an Int and flag as a
    // Boolean, and both stay null when their keys are absent.
    return ArticlePreviewRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        isPinned = getElement("isPinned", json)!!.let { it.asValue().asBoolean() },
        previewImages = getElement("previewImages", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ArticleMarkdownImage>(it.asObject(), context, "ArticleMarkdownImage")!! } },
        preview = getElement("preview", json)!!.let { it.asValue().asText() },
        attachments = getElement("attachments", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<AttachmentInfo>(it.asObject(), context, "AttachmentInfo")!! } },
        count = getElement("count", json)?.let { it.asValue().asInt() },
        flag = getElement("flag", json)?.let { it.asValue().asBoolean() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
