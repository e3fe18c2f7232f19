/*
 * Holds metadata for one file attached to an issue: its name, content type, byte size, owning
 * issue id and creation time. It also carries an archived flag and an optional temporary id that
 * serves as its optional name.
 */
package circlet.planning

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IssueAttachmentRecord(
    override val id: String,
    override val arenaId: String,
    val name: String?,
    val contentType: String,
    val issueId: String,
    val createdAt: KotlinXDateTime,
    val size: Long,
    override val archived: Boolean,
    override val temporaryId: String?
) : ARecord {
    // inherited
    override val optionalName: String? get() = temporaryId
    /**
     * The arena id doubles as the type name.
     */
    override val typeName: String get() = arenaId
    /**
     * This flag is true exactly when archived is true.
     */
    override val isDeleted: Boolean get() = archived
}
