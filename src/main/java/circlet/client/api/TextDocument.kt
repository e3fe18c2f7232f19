/*
 * Serializable text draft document that also acts as a DocumentBodyInfo: its own id doubles as the
 * body id, and its body type is always TEXT.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
data class TextDocument(
    val id: String,
    val resetCounter: Long,
    val version: Long?,
    val type: DraftDocumentType,
    val text: String,
    val contentId: String?,
    val attachments: List<AttachmentInfo>?,
    @ApiFlagAnnotation
    val mentionLinks: List<ResolvedMentionLink>?
    ): DocumentBodyInfo {
    override val bodyId: String
        get() = id
    override val bodyType: DocumentBodyType
        get() = DocumentBodyType.TEXT

    /**
     * Prints only the text's length, not the text itself, and leaves out contentId and
     * mentionLinks, so a large or sensitive body stays out of logs.
     */
    override fun toString(): String {
        return "TextDocument(id=$id, resetCounter=$resetCounter, version=$version, type=$type, text length=${text.length}, attachments=$attachments)"
    }

    companion object
}
