/*
 * Builds an M2ChannelRecord for arenaId and id with an M2ChannelContact of two empty strings and
 * null, then 0, nulls and true; the context is not read.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.M2ChannelContact
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext

object M2ChannelRecordTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return M2ChannelRecord(arenaId, id, M2ChannelContact("", "", null), 0, null, null, null, true)
    }
}
