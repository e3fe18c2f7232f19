/*
 * Builds a ProfileMembershipRecord with an empty list and a null last field; unlike most records
 * here, the arena id is its second argument.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProfileMembershipRecord
import circlet.platform.api.CallContext

private object ProfileMembershipRecordTombstone : (String, String, CallContext) -> ProfileMembershipRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProfileMembershipRecord =
            ProfileMembershipRecord(id, arenaId, emptyList(), null)
}
