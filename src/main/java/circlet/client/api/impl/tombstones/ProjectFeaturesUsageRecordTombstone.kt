/*
 * Builds a placeholder ProjectFeaturesUsageRecord in the same shape as the features tombstone: id,
 * blank string, arenaId, null.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProjectFeaturesUsageRecord
import circlet.platform.api.CallContext

object ProjectFeaturesUsageRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ProjectFeaturesUsageRecord(
            id,
            "",
            arenaId,
            null
        )
}
