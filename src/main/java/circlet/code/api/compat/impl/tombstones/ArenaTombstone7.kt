/*
 * Builds a MergeRequestRecord with the same values as ArenaTombstone6, for entry 6 of
 * arenaTombstones. The record id goes first, the arena id next to last, and the other fields hold
 * empty or zero values.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.client.api.ProjectKey
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestRecord
import circlet.platform.api.CallContext

internal class ArenaTombstone7 : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // values().first() throws NoSuchElementException if CodeReviewState has no constants.
        return MergeRequestRecord(
        id,
        ProjectKey(""),
        "",
        0,
        "",
        null,
        CodeReviewState.values().first(),
        null,
        0L,
        null,
        null,
        null,
        emptyList(),
        null,
        null,
        null,
        emptyList(),
        null,
        null,
        null,
        null,
        arenaId,
        null
    )

    }
}
