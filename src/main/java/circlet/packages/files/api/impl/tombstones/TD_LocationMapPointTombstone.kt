/*
 * Creates a placeholder TD_LocationMapPoint keyed by id and arenaId, with two 0 values, a
 * KDateTime built from an empty string, and nulls.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.TD_LocationMapPoint
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

internal object TD_LocationMapPointTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    return TD_LocationMapPoint(id, null, 0, 0, KDateTime(""), null, null, arenaId)
  }
}
