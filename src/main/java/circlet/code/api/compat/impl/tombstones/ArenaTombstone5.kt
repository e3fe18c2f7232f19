/*
 * Builds a CodeReviewUnboundDiscussionCounter, entry 4 of arenaTombstones, with the record id as
 * reviewId and the arena id. Every DiscussionCounter count is zero and advisedPublished is null.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewUnboundDiscussionCounter
import circlet.code.api.DiscussionCounter
import circlet.platform.api.CallContext

internal class ArenaTombstone5 : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return CodeReviewUnboundDiscussionCounter(
        reviewId = id,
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
