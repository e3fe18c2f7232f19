/*
 * Holds an article's content as an extension record; the plain content is marked deprecated for
 * HTTP, and the draft fields and attachments are left out of the HTTP API.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
class ArticleContentRecord(
    override val id: String,
    val isPinned: Boolean,
    @HttpApiDeprecated val content: String,
    @NotHttpApi @ApiFlagAnnotation val draftType: DraftDocumentType?,
    @NotHttpApi @ApiFlagAnnotation val draftText: String?,
    @NotHttpApi val attachments: List<AttachmentInfo>?,
    override val arenaId: String
): ExtRecord<ArticleRecord> {
    /**
     * Unlike the sibling article records, isEnabled and parentId are stored once at construction
     * instead of being computed on each read.
     */
    val isEnabled: Boolean = isPinned

    override val parentId: String? = null
}
