/*
 * Builds a placeholder PostponedChannelItem whose timestamp comes from 0L.toKotlinXDateTime().
 * Apart from id and arenaId, its remaining fields are empty, zero or null.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.chat.PostponedChannelItem
import circlet.platform.api.CallContext
import circlet.platform.api.toKotlinXDateTime

internal object PostponedChannelItemTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    return PostponedChannelItem(id, "", "", listOf(), 0L, null, null, 0L.toKotlinXDateTime(), null, null, true, arenaId)
  }
}
