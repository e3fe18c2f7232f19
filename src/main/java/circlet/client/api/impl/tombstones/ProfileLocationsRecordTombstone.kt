/*
 * Builds a placeholder ProfileLocationsRecord with an empty locations list. The arguments come
 * arena first, then id, so callers must pass them in that order.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProfileLocationsRecord
import circlet.platform.api.CallContext

object ProfileLocationsRecordTombstone : Function3<String, String, CallContext, ProfileLocationsRecord> {
    override fun invoke(arenaId : String, id: String, context : CallContext): ProfileLocationsRecord {
        return ProfileLocationsRecord(id = id, locations = emptyList(), arenaId = arenaId)
    }
}
