/*
 * Serializable ExtRecord for an ArticleRecord that holds text content and attachments; parentId is
 * always null, and enabled is readable only through isEnabled().
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ArticleTextContentRecord(
    override val id: String,
    private val enabled: Boolean,
    val docContent: TextDocumentContent,
    val attachments: List<AttachmentInfo>,
    override val arenaId: String
) : ExtRecord<ArticleRecord> {
    override val parentId: String? get() = null
    fun isEnabled(): Boolean = enabled
}
