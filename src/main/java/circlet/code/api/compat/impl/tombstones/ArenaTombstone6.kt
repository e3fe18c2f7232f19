/*
 * Builds a MergeRequestRecord, entry 5 of arenaTombstones, from the record id and the arena id.
 * The other fields hold an empty ProjectKey, zeros, empty strings and lists, or nulls.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.client.api.ProjectKey
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestRecord
import circlet.platform.api.CallContext

internal class ArenaTombstone6 : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // state is the first declared CodeReviewState constant. The arguments are positional, so
        // arenaId must stay next to last.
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
