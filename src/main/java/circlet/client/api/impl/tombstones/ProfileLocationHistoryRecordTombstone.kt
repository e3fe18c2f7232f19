package circlet.client.api.impl.tombstones

import circlet.client.api.ProfileLocationHistoryRecord
import circlet.platform.api.CallContext

/**
 * Builds a placeholder record from only the arena and id, with no locations, so nothing
 * else is carried.
 */
object ProfileLocationHistoryRecordTombstone : Function3<String, String, CallContext, ProfileLocationHistoryRecord> {
    override fun invoke(arenaId : String, id: String, context : CallContext): ProfileLocationHistoryRecord {
        return ProfileLocationHistoryRecord(id = id, locations = emptyList(), arenaId = arenaId)
    }
}
