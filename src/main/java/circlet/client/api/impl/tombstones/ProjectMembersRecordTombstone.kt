/*
 * Builds a placeholder ProjectMembersRecord whose four list arguments are all empty, which leaves
 * the id and arenaId as its only real values.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProjectMembersRecord
import circlet.platform.api.CallContext

object ProjectMembersRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ProjectMembersRecord(
            id,
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            arenaId
        )
}
