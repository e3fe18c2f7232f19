/*
 * Returns a ChannelTypeUnreadStatusRecord with a new ChannelTypePublicFeed and a nested
 * M2UnreadStatus built from the same arenaId and id, with 0 and false in its fixed slots.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ChannelTypePublicFeed
import circlet.client.api.chat.ChannelTypeUnreadStatusRecord
import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.CallContext

object ChannelTypeUnreadStatusRecordTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return ChannelTypeUnreadStatusRecord(ChannelTypePublicFeed(), M2UnreadStatus(arenaId, 0, id, false), id, true, arenaId)
    }
}
