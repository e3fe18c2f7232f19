/*
 * Deprecated plain record for a review discussion that links the review, its creation time, an
 * optional channel and a nullable resolved flag.
 */
package circlet.code.api

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@Deprecated("")
@ApiSerializable
class CodeReviewDiscussionRecord(
    override val id: String,
    val review: Ref<CodeReviewRecord>,
    val created: KDateTime,
    val channel: Ref<M2ChannelRecord>?,

    val resolved: Boolean?,
    override val temporaryId: String?,
    override val arenaId: String,
    override val archived: Boolean
) : ARecord {
    /**
     * Name, type and deletion state are read straight from temporaryId, arenaId and archived.
     */
    override val optionalName: String? get() = temporaryId
    override val typeName: String get() = arenaId
    override val isDeleted: Boolean get() = archived
}
