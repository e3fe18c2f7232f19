/*
 * Returns a ProfileAccessRecord for id and arenaId with its two middle fields null; the context is
 * not consulted.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProfileAccessRecord
import circlet.platform.api.CallContext

object ProfileAccessRecordTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return ProfileAccessRecord(id, null, null, arenaId)
    }
}
