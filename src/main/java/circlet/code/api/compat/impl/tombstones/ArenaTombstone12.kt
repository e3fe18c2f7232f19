/*
 * Builds a MeCodeReviewParticipantRecord, entry 11 of arenaTombstones, where the arena id becomes
 * reviewId and the record id becomes iD. The review, participants and pendingMessages fields are
 * references from JsonRequestWrapper.resolveRef with the same context.registry.key, so each of
 * them needs the call context. All the per-user fields, such as lastReadAt, descriptionWatched and
 * me, stay null.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.CodeReviewRecord
import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.platform.api.CallContext

internal class ArenaTombstone12 : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return MeCodeReviewParticipantRecord(
        reviewId = arenaId,
        iD = id,
        codeTabLeft = null,
        lastReadAt = null,
        descriptionWatched = null,
        descriptionApprovedBy = null,
        backgroundImage = null,
        review = JsonRequestWrapper.resolveRef(CodeReviewRecord::class.java, context.registry.key, context),
        participants = JsonRequestWrapper.resolveRef(CodeReviewParticipants::class.java, context.registry.key, context),
        pendingMessages = JsonRequestWrapper.resolveRef(CodeReviewPendingMessageCounter::class.java, context.registry.key, context),
        advisedPublished = true,
        me = null
    )

    }
}
