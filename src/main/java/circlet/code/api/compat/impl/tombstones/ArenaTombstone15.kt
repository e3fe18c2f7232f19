/*
 * Builds a CodeReviewParticipants, entry 14 of arenaTombstones, that holds the record id as
 * reviewId and the arena id. It has no draft comment and empty files, labels and relatedBlogPosts.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewParticipants
import circlet.platform.api.CallContext

internal class ArenaTombstone15 : (String, String, CallContext) -> Any {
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
