/*
 * Maps an arena id and record id to a ProjectGuestRecord with an empty list, ignoring the call
 * context it is handed.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProjectGuestRecord
import circlet.platform.api.CallContext

private object ProjectGuestRecordTombstone : (String, String, CallContext) -> ProjectGuestRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProjectGuestRecord =
            ProjectGuestRecord(id, emptyList(), arenaId)
}
