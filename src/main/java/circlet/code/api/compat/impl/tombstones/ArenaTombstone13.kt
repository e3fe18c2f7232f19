/*
 * Builds a CodeReviewIssues with the record id as reviewId, no issues and advisedPublished left
 * null. It is entry 12 of arenaTombstones.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewIssues
import circlet.platform.api.CallContext

internal class ArenaTombstone13 : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return CodeReviewIssues(
        reviewId = id,
        issues = emptyList(),
        advisedPublished = null
    )

    }
}
