/*
 * Serializable extension record tied to a code review record, holding an optional SafeMerge plus
 * arena, id, archive flag and optional temporary id.
 */
package circlet.code.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SafeMergeRecord(
    override val arenaId: String,
    override val id: String,
    @NotHttpApi
    val safeMerge: SafeMerge?,
    override val archived: Boolean,
    override val temporaryId: String?
) : ExtRecord<CodeReviewRecord>
