/*
 * Builds a placeholder ChatContactsGroupRecord with empty strings and a 0. It also embeds the same
 * M2UnreadStatus shape that M2UnreadStatusTombstone returns.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.CallContext

internal object ChatContactsGroupRecordTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    return ChatContactsGroupRecord("", "", 0, M2UnreadStatus(arenaId, 0, id, false), id, true, arenaId, null, null, null)
  }
}
