/*
 * Stores a per-project count of pending messages as an extension of a code review record, with the
 * project and count hidden from the HTTP API.
 */
package circlet.code.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewPendingMessageCounter(
    override val id: String,
    @NotHttpApi val projectId: String,
    @NotHttpApi val count: Int,
    override val archived: Boolean,
    override val temporaryId: String?,
    override val arenaId: String
) : ExtRecord<CodeReviewRecord> {
    /**
     * The temporary id serves as the optional name.
     */
    override val optionalName: String? get() = temporaryId
    override val isDeleted: Boolean get() = archived
}
