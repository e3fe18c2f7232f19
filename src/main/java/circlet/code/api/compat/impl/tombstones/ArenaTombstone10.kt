/*
 * Builds a CodeReviewDescriptionRecord keyed by the given id and arena id, with no ref, files or
 * creation time and with advisedPublished true. It is entry 9 of arenaTombstones.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewDescriptionRecord
import circlet.platform.api.CallContext

internal class ArenaTombstone10 : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return CodeReviewDescriptionRecord(
        id = id,
        ref = null,
        files = emptyList(),
        createdAt = null,
        arenaId = arenaId,
        advisedPublished = true
    )

    }
}
