/*
 * Builds a ProjectFeaturesRecord from a record id and arena id, with a fixed string second and a
 * null last field.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProjectFeaturesRecord
import circlet.platform.api.CallContext

private object ProjectFeaturesRecordTombstone : (String, String, CallContext) -> ProjectFeaturesRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProjectFeaturesRecord =
            ProjectFeaturesRecord(id, "", arenaId, null)
}
