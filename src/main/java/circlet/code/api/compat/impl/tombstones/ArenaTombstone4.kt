/*
 * Builds a CodeReviewDiscussionRecord, entry 3 of arenaTombstones, keyed by the record id and the
 * arena id. Its review is a reference from resolveRef for CodeReviewRecord, its createdAt is a
 * KDateTime built from an empty string, and it has no diff, channel item or unbound value.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.code.api.CodeReviewDiscussionRecord
import circlet.code.api.CodeReviewRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

internal class ArenaTombstone4 : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return CodeReviewDiscussionRecord(
        iD = id,
        review = JsonRequestWrapper.resolveRef(CodeReviewRecord::class.java, context.registry.key, context),
        createdAt = KDateTime(""),
        leftDiff = null,
        channelItem = null,
        unbound = null,
        arenaId = arenaId,
        advisedPublished = true
    )

    }
}
