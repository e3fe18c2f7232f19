/*
 * Builds a CodeReviewDiscussionCounter with the same values as ArenaTombstone2: the record id as
 * reviewId, the arena id, all five DiscussionCounter counts at zero and advisedPublished null. It
 * is entry 2 of arenaTombstones.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewDiscussionCounter
import circlet.code.api.DiscussionCounter
import circlet.platform.api.CallContext

internal class ArenaTombstone3 : (String, String, CallContext) -> Any {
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
