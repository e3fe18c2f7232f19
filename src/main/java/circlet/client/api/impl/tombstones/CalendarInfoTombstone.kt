/*
 * Returns a CalendarInfo carrying id and arenaId, with every other field a fixed false, null or
 * true; the context goes unused.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.CalendarInfo
import circlet.platform.api.CallContext

object CalendarInfoTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return CalendarInfo(id, null, null, false, false, false, false, null, null, true, arenaId)
    }
}
