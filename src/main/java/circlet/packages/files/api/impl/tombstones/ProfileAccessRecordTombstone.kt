/*
 * Builds a ProfileAccessRecord holding only the record id and arena id, with both middle fields
 * null and the call context unused.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProfileAccessRecord
import circlet.platform.api.CallContext

private object ProfileAccessRecordTombstone : (String, String, CallContext) -> ProfileAccessRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProfileAccessRecord =
            ProfileAccessRecord(id, null, null, arenaId)
}
