package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ArticleTextContentRecord(
    override val id: String,
    private val enabled: Boolean,
    val docContent: TextDocumentContent,
    val attachments: List<AttachmentInfo>,
    private val arenaId: String
) : ExtRecord<ArticleRecord> {
    /**
     * Always null, so the record has no parent, and enabled and arenaId are only reachable through
     * these overrides.
     */
    override fun getParentId(): String? = null
    override fun getArenaId(): String = arenaId
    override fun isEnabled(): Boolean = enabled
}
