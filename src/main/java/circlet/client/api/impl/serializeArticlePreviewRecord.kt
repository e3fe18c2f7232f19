/*
 * Writes an article preview record. id, isPinned, preview, arenaId and the previewImages array are
 * always written, while attachments, count and flag appear only when non-null. Each preview image
 * and each attachment becomes its own nested object through serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.ArticleMarkdownImage
import circlet.client.api.ArticlePreviewRecord
import circlet.client.api.AttachmentInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeArticlePreviewRecord(value: ArticlePreviewRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean("isPinned", value.isPinned)
    context.putArray("previewImages") { for (item in value.previewImages) addObject { serializePolymorphic(item, this, registry) } }
    context.putString("preview", value.preview)
    val attachments = value.attachments
    if (attachments != null) {
        context.putArray("attachments") { for (item in attachments) addObject { serializePolymorphic(item, this, registry) } }
    }
    // count is written as an int and flag as a boolean. A null for either omits the key rather
    // than writing zero or false.
    val count = value.count
    if (count != null) {
        context.putInt("count", count)
    }
    val flag = value.flag
    if (flag != null) {
        context.putBoolean("flag", flag)
    }
    context.putString("arenaId", value.arenaId)
}
