/*
 * Builds a placeholder ProfileManagersRecord from the arena and id, passed in that order, with no
 * managers listed. Each call returns a new instance.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProfileManagersRecord
import circlet.platform.api.CallContext

object ProfileManagersRecordTombstone : Function3<String, String, CallContext, ProfileManagersRecord> {
    override fun invoke(arenaId : String, id: String, context : CallContext): ProfileManagersRecord {
        return ProfileManagersRecord(id = id, managers = emptyList(), arenaId = arenaId)
    }
}
