/*
 * Builds a placeholder ProfileLoginsRecord that keeps the given arena and id but holds an empty
 * logins list. Each call creates a new record.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.auth.modules.ProfileLoginsRecord
import circlet.platform.api.CallContext

object ProfileLoginsRecordTombstone : Function3<String, String, CallContext, ProfileLoginsRecord> {
    override fun invoke(arenaId : String, id: String, context : CallContext): ProfileLoginsRecord {
        return ProfileLoginsRecord(id = id, logins = emptyList(), arenaId = arenaId)
    }
}
