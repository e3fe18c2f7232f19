/*
 * Builds a CodeReviewDiscussionCounter, entry 1 of arenaTombstones, with the record id as
 * reviewId, the arena id and a DiscussionCounter whose five counts are all zero. advisedPublished
 * is left null, not true.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewDiscussionCounter
import circlet.code.api.DiscussionCounter
import circlet.platform.api.CallContext

internal class ArenaTombstone2 : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return CodeReviewDiscussionCounter(
        reviewId = id,
        lastDiscussionsActualTo = "",
        counts = DiscussionCounter(
            total = 0,
            open = 0,
            openUnread = 0,
            unread = 0,
            notRead = 0
        ),
        advisedPublished = null,
        arenaId = arenaId
    )

    }
}
