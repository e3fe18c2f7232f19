/*
 * Builds a ProjectFeaturesUsageRecord shaped like ProjectFeaturesRecord: record id, a fixed
 * string, arena id, then null; context ignored.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProjectFeaturesUsageRecord
import circlet.platform.api.CallContext

private object ProjectFeaturesUsageRecordTombstone : (String, String, CallContext) -> ProjectFeaturesUsageRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProjectFeaturesUsageRecord =
            ProjectFeaturesUsageRecord(id, "", arenaId, null)
}
