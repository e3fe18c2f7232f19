/*
 * Builds a ProfileManagersRecord for an arena id and record id with an empty list, leaving the
 * call context unused.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProfileManagersRecord
import circlet.platform.api.CallContext

private object ProfileManagersRecordTombstone : (String, String, CallContext) -> ProfileManagersRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProfileManagersRecord =
            ProfileManagersRecord(id, emptyList(), arenaId)
}
