/*
 * Builds a placeholder ProjectTagsRecord from the id and arenaId, with an empty list between them.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProjectTagsRecord
import circlet.platform.api.CallContext

object ProjectTagsRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ProjectTagsRecord(
            id,
            emptyList(),
            arenaId
        )
}
