/*
 * Builds a ProjectMembersRecord for a record id and arena id with four empty lists between them,
 * leaving the call context unused.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProjectMembersRecord
import circlet.platform.api.CallContext

private object ProjectMembersRecordTombstone : (String, String, CallContext) -> ProjectMembersRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProjectMembersRecord =
            ProjectMembersRecord(id, emptyList(), emptyList(), emptyList(), emptyList(), arenaId)
}
