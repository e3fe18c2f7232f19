/*
 * Returns a ProfileExternalIdRecord for id and arenaId with a null middle field; the context goes
 * unused.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProfileExternalIdRecord
import circlet.platform.api.CallContext

object ProfileExternalIdRecordTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return ProfileExternalIdRecord(id, null, arenaId)
    }
}
