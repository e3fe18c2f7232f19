/*
 * Builds a CalendarInfo for a given arena id and record id, ignoring the call context; the id goes
 * first and the arena id last.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.CalendarInfo
import circlet.platform.api.CallContext

private object CalendarInfoTombstone : (String, String, CallContext) -> CalendarInfo {
    override fun invoke(arenaId: String, id: String, context: CallContext): CalendarInfo =
            CalendarInfo(id, null, null, false, false, false, false, null, null, true, arenaId)
}
