/*
 * Creates a placeholder ChatContactsGroupOrderRecord from arenaId alone. The id argument is not
 * passed, so any id yields the same fields.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.chat.ChatContactsGroupOrderRecord
import circlet.platform.api.CallContext

internal object ChatContactsGroupOrderRecordTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    return ChatContactsGroupOrderRecord(arenaId, null)
  }
}
