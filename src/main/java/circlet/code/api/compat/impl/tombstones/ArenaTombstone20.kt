/*
 * Builds a CodeReviewUnboundDiscussionRecord, entry 19 and the last one of arenaTombstones, with
 * the record id, the arena id, no anchor, inactive false and advisedPublished true.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ChannelItemRecord
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.platform.api.CallContext

internal class ArenaTombstone20 : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // review and channelItem both come from JsonRequestWrapper.resolveRef with
        // context.registry.key, and each call names its own record class.
        return CodeReviewUnboundDiscussionRecord(
        iD = id,
        review = JsonRequestWrapper.resolveRef(CodeReviewRecord::class.java, context.registry.key, context),
        channelItem = JsonRequestWrapper.resolveRef(ChannelItemRecord::class.java, context.registry.key, context),
        anchor = null,
        inactive = false,
        authorUserData = null,
        arenaId = arenaId,
        advisedPublished = true
    )

    }
}
