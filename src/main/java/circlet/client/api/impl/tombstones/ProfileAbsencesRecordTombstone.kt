/*
 * Returns a ProfileAbsencesRecord for id and arenaId holding a fresh empty list; the context is
 * unused.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProfileAbsencesRecord
import circlet.platform.api.CallContext

object ProfileAbsencesRecordTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return ProfileAbsencesRecord(id, listOf(), arenaId)
    }
}
