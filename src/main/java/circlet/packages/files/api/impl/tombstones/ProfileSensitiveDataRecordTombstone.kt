/*
 * Builds a ProfileSensitiveDataRecord that holds only the record id and arena id, all four fields
 * between them null, ignoring the context.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProfileSensitiveDataRecord
import circlet.platform.api.CallContext

private object ProfileSensitiveDataRecordTombstone : (String, String, CallContext) -> ProfileSensitiveDataRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProfileSensitiveDataRecord =
            ProfileSensitiveDataRecord(id, null, null, null, null, arenaId)
}
