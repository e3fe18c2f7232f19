/*
 * Returns a ChatSettingsRecord made only of false and null constants. Neither arenaId nor id
 * reaches it, so the result never depends on input.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.chat.ChatSettingsRecord
import circlet.platform.api.CallContext

internal object ChatSettingsRecordTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    return ChatSettingsRecord(false, null, false, null, null, null, null)
  }
}
