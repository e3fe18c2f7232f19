/*
 * Builds a placeholder ProjectFeaturesRecord that holds the id and arenaId, with a blank string
 * and null in the remaining positions.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProjectFeaturesRecord
import circlet.platform.api.CallContext

object ProjectFeaturesRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ProjectFeaturesRecord(
            id,
            "",
            arenaId,
            null
        )
}
