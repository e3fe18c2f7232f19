/*
 * Builds a placeholder PersonalProjectPinsRecord from the id and arenaId, with a blank string,
 * nulls and a true flag filling the other positions.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.PersonalProjectPinsRecord
import circlet.platform.api.CallContext

object PersonalProjectPinsRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        PersonalProjectPinsRecord(
            id,
            "",
            null,
            arenaId,
            null,
            true
        )
}
