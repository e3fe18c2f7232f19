/*
 * Builds a placeholder ProjectReposRecord from the id and arenaId, with an empty list between
 * them.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProjectReposRecord
import circlet.platform.api.CallContext

object ProjectReposRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ProjectReposRecord(
            id,
            emptyList(),
            arenaId
        )
}
