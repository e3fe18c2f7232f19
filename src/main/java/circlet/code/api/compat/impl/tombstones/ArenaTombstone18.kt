/*
 * Builds a CodeReviewPendingMessageCounter with the same values as ArenaTombstone17: zero messages
 * and the record id as reviewId. It is entry 17 of arenaTombstones.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.platform.api.CallContext

internal class ArenaTombstone18 : (String, String, CallContext) -> Any {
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
