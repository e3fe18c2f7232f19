package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ChannelSubscribersCounter
import circlet.platform.api.CallContext

internal class ChannelSubscribersCounterTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Keyed by arenaId, not id, so the id argument is ignored; the counter is zero.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return ChannelSubscribersCounter(arenaId = arenaId, counter = 0, temporaryId = null)
  }

}
