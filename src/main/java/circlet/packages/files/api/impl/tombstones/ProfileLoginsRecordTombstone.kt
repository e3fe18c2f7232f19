/*
 * Builds a ProfileLoginsRecord from an arena id and record id with an empty list, ignoring the
 * call context it is handed.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.auth.modules.ProfileLoginsRecord
import circlet.platform.api.CallContext

private object ProfileLoginsRecordTombstone : (String, String, CallContext) -> ProfileLoginsRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProfileLoginsRecord =
            ProfileLoginsRecord(id, emptyList(), arenaId)
}
