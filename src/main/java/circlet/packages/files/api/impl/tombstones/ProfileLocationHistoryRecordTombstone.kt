/*
 * Maps an arena id and record id to a ProfileLocationHistoryRecord with an empty history list; the
 * record takes the id before the arena id.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProfileLocationHistoryRecord
import circlet.platform.api.CallContext

private object ProfileLocationHistoryRecordTombstone : (String, String, CallContext) -> ProfileLocationHistoryRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProfileLocationHistoryRecord =
            ProfileLocationHistoryRecord(id, emptyList(), arenaId)
}
