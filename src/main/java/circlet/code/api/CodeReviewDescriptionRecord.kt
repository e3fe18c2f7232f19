/*
 * Holds a code review's description text and attachment list as an extension record of
 * CodeReviewRecord.
 */
package circlet.code.api

import circlet.client.api.Attachment
import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewDescriptionRecord(
    override val id: String,
    val description: String?,
    val unfurls: List<Attachment>,
    @NotHttpApi override val temporaryId: String?,
    override val arenaId: String,
    override val archived: Boolean
) : ExtRecord<CodeReviewRecord> {
    /**
     * Name, type and deletion state are not stored separately; they are read straight from the
     * temporaryId, arenaId and archived constructor fields.
     */
    override val optionalName: String? get() = temporaryId
    override val typeName: String get() = arenaId
    override val isDeleted: Boolean get() = archived
}
