/*
 * Serializable record for one document attachment that maps its own fields onto the generic
 * ARecord properties.
 */
package circlet.client.api.attachments.documents

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentAttachmentRecord(
    override val id: String,
    override val arenaId: String,
    val name: String?,
    val contentType: String,
    val createdAt: KotlinXDateTime,
    val size: Long,
    override val archived: Boolean,
    override val temporaryId: String?
) : ARecord {
    /**
     * optionalName, typeName and isDeleted mirror temporaryId, arenaId and archived, so they
     * change only when those fields change.
     */
    override val optionalName: String? get() = temporaryId
    override val typeName: String get() = arenaId
    override val isDeleted: Boolean get() = archived
}
