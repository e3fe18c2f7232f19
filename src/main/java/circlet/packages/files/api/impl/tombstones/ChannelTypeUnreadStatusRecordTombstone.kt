/*
 * Creates a placeholder ChannelTypeUnreadStatusRecord whose channel type is ChannelTypePublicFeed.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ChannelTypePublicFeed
import circlet.client.api.chat.ChannelTypeUnreadStatusRecord
import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.CallContext

internal object ChannelTypeUnreadStatusRecordTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    // The nested M2UnreadStatus has the same arguments that M2UnreadStatusTombstone returns:
    // arenaId, 0, id and false.
    return ChannelTypeUnreadStatusRecord(ChannelTypePublicFeed(), M2UnreadStatus(arenaId, 0, id, false), id, true, arenaId)
  }
}
