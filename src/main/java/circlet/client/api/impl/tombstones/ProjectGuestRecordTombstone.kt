/*
 * Builds a placeholder ProjectGuestRecord with the given id and arenaId around an empty list.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProjectGuestRecord
import circlet.platform.api.CallContext

object ProjectGuestRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ProjectGuestRecord(
            id,
            emptyList(),
            arenaId
        )
}
