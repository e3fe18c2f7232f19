/*
 * Builds a SafeMergeRecord, entry 10 of arenaTombstones, that stores the arena id as reviewId and
 * the record id as iD. advisedPublished is true and the other fields are null.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.code.api.SafeMergeRecord
import circlet.platform.api.CallContext

internal class ArenaTombstone11 : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return SafeMergeRecord(
        reviewId = arenaId,
        iD = id,
        restored = null,
        advisedPublished = true,
        summaryText = null
    )

    }
}
