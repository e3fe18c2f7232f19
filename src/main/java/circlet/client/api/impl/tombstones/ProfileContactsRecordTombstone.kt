/*
 * Builds a ProfileContactsRecord for id and arenaId with four empty arrays, the first typed
 * TD_ProfileEmail and the other three String; the context is unused.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProfileContactsRecord
import circlet.client.api.TD_ProfileEmail
import circlet.platform.api.CallContext

object ProfileContactsRecordTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return ProfileContactsRecord(id, arrayOf<TD_ProfileEmail>(), arrayOf<String>(), arrayOf<String>(), arrayOf<String>(), arenaId)
    }
}
