/*
 * Builds a placeholder ProfileMembershipHistoryRecord that holds only the arena and id and an
 * empty memberships list. Because it implements Function3, it can stand in for any three-argument
 * record factory.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProfileMembershipHistoryRecord
import circlet.platform.api.CallContext

object ProfileMembershipHistoryRecordTombstone : Function3<String, String, CallContext, ProfileMembershipHistoryRecord> {
    override fun invoke(arenaId : String, id: String, context : CallContext): ProfileMembershipHistoryRecord {
        return ProfileMembershipHistoryRecord(id = id, memberships = emptyList(), arenaId = arenaId)
    }
}
