/*
 * Creates a placeholder M2ChannelRecord keyed by arenaId then id. It holds an empty
 * M2ChannelContact, a 0, nulls and a final true.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.M2ChannelContact
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext

internal object M2ChannelRecordTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    return M2ChannelRecord(arenaId, id, M2ChannelContact("", "", null), 0, null, null, null, true)
  }
}
