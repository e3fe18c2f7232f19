/*
 * Extension record with an article's preview text, preview images, and optional attachments, count
 * and flag.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ArticlePreviewRecord(
    override val id: String,
    val isPinned: Boolean,
    val previewImages: List<ArticleMarkdownImage>,
    val preview: String,
    val attachments: List<AttachmentInfo>?,
    val count: Int?,
    val flag: Boolean?,
    override val arenaId: String
) : ExtRecord<ArticleRecord> {
    /**
     * isEnabled is derived from isPinned on each read.
     */
    val isEnabled: Boolean
        get() = isPinned

    /**
     * parentId always evaluates to null for these records.
     */
    override val parentId: String?
        get() = null
}
