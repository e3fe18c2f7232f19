/*
 * Builds a placeholder ProjectPinsRecord with the same argument pattern as the personal pins
 * tombstone: id, blank string, null, arenaId, null, true.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProjectPinsRecord
import circlet.platform.api.CallContext

object ProjectPinsRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ProjectPinsRecord(
            id,
            "",
            null,
            arenaId,
            null,
            true
        )
}
