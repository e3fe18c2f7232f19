/*
 * Builds a CommitMessageUnfurlsRecord that holds the record id and an empty items list. It is
 * entry 7 of arenaTombstones.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CommitMessageUnfurlsRecord
import circlet.platform.api.CallContext

internal class ArenaTombstone8 : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return CommitMessageUnfurlsRecord(
        id = id,
        items = emptyList()
    )

    }
}
