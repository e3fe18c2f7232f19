/*
 * Builds a placeholder M2Draft with id first and arenaId last. Between them are empty strings, an
 * empty list, 0L values and nulls.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.chat.M2Draft
import circlet.platform.api.CallContext

internal object M2DraftTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    return M2Draft(id, "", "", listOf(), 0L, 0L, "", null, null, null, true, arenaId)
  }
}
