/*
 * Returns an M2UnreadStatus of arenaId, 0, id and false, the shape that several other objects here
 * embed.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.CallContext

internal object M2UnreadStatusTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    return M2UnreadStatus(arenaId, 0, id, false)
  }
}
