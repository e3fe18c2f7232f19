/*
 * Builds a CodeReviewPendingMessage, entry 18 of arenaTombstones, with the record id as reviewId,
 * the arena id, and an empty discussion id and text. createdAt comes from aDateOf(0L), while
 * lastModifiedAt stays null.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewPendingMessage
import circlet.platform.api.CallContext
import circlet.platform.api.aDateOf

internal class ArenaTombstone19 : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return CodeReviewPendingMessage(
        reviewId = id,
        discussionId = "",
        text = "",
        createdAt = aDateOf(0L),
        lastModifiedAt = null,
        advisedPublished = true,
        additionalInfo = null,
        arenaId = arenaId
    )

    }
}
