/*
 * Returns an ExternalCalendarStateRecord built from the arena id and the first declared
 * ConnectionState constant. The id parameter is not used.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ConnectionState
import circlet.client.api.ExternalCalendarStateRecord
import circlet.platform.api.CallContext

internal object ExternalCalendarStateRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return ExternalCalendarStateRecord(arenaId, ConnectionState.values().first(), null)
    }
}
