/*
 * Maps an arena id and record id to a ProfileMembershipHistoryRecord whose history list is empty;
 * the constructor receives the id first, the arena id last.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProfileMembershipHistoryRecord
import circlet.platform.api.CallContext

private object ProfileMembershipHistoryRecordTombstone : (String, String, CallContext) -> ProfileMembershipHistoryRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProfileMembershipHistoryRecord =
            ProfileMembershipHistoryRecord(id, emptyList(), arenaId)
}
