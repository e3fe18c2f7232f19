/*
 * Produces a placeholder M2ChatGroupUnreadStatusRecord. The embedded M2UnreadStatus uses the same
 * arguments as M2UnreadStatusTombstone, and id is passed twice.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.chat.M2ChatGroupUnreadStatusRecord
import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.CallContext

internal object M2ChatGroupUnreadStatusRecordTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    return M2ChatGroupUnreadStatusRecord("", M2UnreadStatus(arenaId, 0, id, false), id, true, arenaId)
  }
}
