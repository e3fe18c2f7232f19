/*
 * Returns a TD_LocationMapPoint for id and arenaId with two zeros, a KDateTime built from an empty
 * string, and nulls; the context is unused.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.TD_LocationMapPoint
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

object TD_LocationMapPointTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return TD_LocationMapPoint(id, null, 0, 0, KDateTime(""), null, null, arenaId)
    }
}
