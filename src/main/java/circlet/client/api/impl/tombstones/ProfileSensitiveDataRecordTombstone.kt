/*
 * Returns a ProfileSensitiveDataRecord for id and arenaId with all four fields between them null;
 * the context is ignored.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProfileSensitiveDataRecord
import circlet.platform.api.CallContext

object ProfileSensitiveDataRecordTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return ProfileSensitiveDataRecord(id, null, null, null, null, arenaId)
    }
}
