package circlet.packages.files.api.impl.tombstones

import circlet.client.api.AllReactionsToItemRecord
import circlet.platform.api.CallContext

internal class AllReactionsToItemRecordTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Placeholder reaction record for an item; the temporary id and the emoji reactions are null rather
   * than empty.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return AllReactionsToItemRecord(id = id, arenaId = arenaId, temporaryId = null,
               emojiReactions = null)
  }

}
