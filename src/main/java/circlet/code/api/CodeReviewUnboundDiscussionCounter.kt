/*
 * Extension record that attaches a DiscussionCounter to a code review, typed against
 * CodeReviewRecord.
 */
package circlet.code.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class CodeReviewUnboundDiscussionCounter  (
    override val id: String,
    @NotHttpApi val counter: DiscussionCounter,
    override val temporaryId: String?,
    override val arenaId: String
) : ExtRecord<CodeReviewRecord> {
    /**
     * Fixed to false, so these counter records never report themselves as deleted.
     */
    override val isDeleted = false
}
