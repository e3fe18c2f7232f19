/*
 * Builds a placeholder ProfileTopicsRecord carrying the given arena and id with an empty topics
 * list. The argument order is arena first, then id.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProfileTopicsRecord
import circlet.platform.api.CallContext

object ProfileTopicsRecordTombstone : Function3<String, String, CallContext, ProfileTopicsRecord> {
    override fun invoke(arenaId : String, id: String, context : CallContext): ProfileTopicsRecord {
        return ProfileTopicsRecord(id = id, topics = emptyList(), arenaId = arenaId)
    }
}
