package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ChannelSubscribersCounter2
import circlet.platform.api.CallContext

internal class ChannelSubscribersCounter2Tombstone : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Same shape as the first subscribers counter: keyed by arenaId, zero counter, no temporary id.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return ChannelSubscribersCounter2(arenaId = arenaId, counter = 0, temporaryId = null)
  }

}
