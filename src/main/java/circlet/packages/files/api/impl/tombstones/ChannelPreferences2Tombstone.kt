/*
 * Builds a ChannelPreferences2 for an arena with every preference field null; the id and call
 * context are never read.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ChannelPreferences2
import circlet.platform.api.CallContext

internal class ChannelPreferences2Tombstone : kotlin.Function3<String, String, CallContext, Any?> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     // Only arenaId is carried into the result.
     return ChannelPreferences2(arenaId = arenaId, subscribed = null, filter = null, restoreFilter =
               null, email = null, push = null, threadsSubscribed = null, temporaryId = null)
  }

}
