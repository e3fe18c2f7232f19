/*
 * Builds a placeholder M2ChannelContentRecord. Its constructor takes arenaId before id, the
 * reverse of several sibling objects.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.M2ChannelContentRecord
import circlet.platform.api.CallContext

internal object M2ChannelContentRecordTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    return M2ChannelContentRecord(arenaId, id, null)
  }
}
