package circlet.client.api.impl.tombstones

import circlet.client.api.ProfileMembershipRecord
import circlet.platform.api.CallContext

object ProfileMembershipRecordTombstone : Function3<String, String, CallContext, ProfileMembershipRecord> {
    override fun invoke(arenaId : String, id: String, context : CallContext): ProfileMembershipRecord {
        // Extra memberships are null rather than an empty list, so callers must treat absent
        // and empty alike.
        return ProfileMembershipRecord(
            id = id,
            arenaId = arenaId,
            memberships = emptyList(),
            extraMemberships = null
        )
    }
}
