/*
 * Builds a CodeReviewParticipants with the same field values as ArenaTombstone15: the record id as
 * reviewId, the arena id and empty lists. It is entry 15 of arenaTombstones.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewParticipants
import circlet.platform.api.CallContext

internal class ArenaTombstone16 : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return CodeReviewParticipants(
        reviewId = id,
        noDiscussions = "",
        draftComment = null,
        files = emptyList(),
        labels = emptyList(),
        relatedBlogPosts = emptyList(),
        arenaId = arenaId
    )

    }
}
