/*
 * Creates a placeholder ChannelItemRecord for an arena and id.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.CPrincipal
import circlet.client.api.ChannelItemRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

internal object ChannelItemRecordTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    // Only arenaId and id carry input. The rest are empty strings, nulls, 0L, and values built
    // from empty strings.
    return ChannelItemRecord("", null, CPrincipal("", null), KDateTime(""), 0L, null, null, null, null, null, null, arenaId, id, true, null, null, null, null, null, null, null)
  }
}
