/*
 * Builds a CodeReviewCommits, entry 8 of arenaTombstones, with the record id, the arena id, no
 * commit values, no update time and advisedPublished true.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewCommits
import circlet.platform.api.CallContext

internal class ArenaTombstone9 : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return CodeReviewCommits(
        id = id,
        updatedAt = null,
        arenaId = arenaId,
        values = emptyList(),
        advisedPublished = true
    )

    }
}
