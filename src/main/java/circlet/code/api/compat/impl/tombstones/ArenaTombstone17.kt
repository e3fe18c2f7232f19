/*
 * Builds a CodeReviewPendingMessageCounter, entry 16 of arenaTombstones, with zero messages, the
 * record id as reviewId, the arena id, no last-read time and advisedPublished true.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.platform.api.CallContext

internal class ArenaTombstone17 : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return CodeReviewPendingMessageCounter(
        messages = 0,
        reviewId = id,
        lastActiveContext = "",
        lastReadAt = null,
        arenaId = arenaId,
        advisedPublished = true
    )

    }
}
