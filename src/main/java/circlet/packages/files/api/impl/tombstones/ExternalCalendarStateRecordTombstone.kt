/*
 * Builds a placeholder ExternalCalendarStateRecord keyed by the arena id only; the entity id and
 * the call context are ignored.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ConnectionState
import circlet.client.api.ExternalCalendarStateRecord
import circlet.platform.api.CallContext

internal typealias ExternalCalendarStateRecordTombstone = (String, String, CallContext) -> ExternalCalendarStateRecord

/**
 * The state is whichever ConnectionState constant is declared first, so reordering that enum
 * changes this placeholder.
 */
internal val externalCalendarStateRecordTombstone: ExternalCalendarStateRecordTombstone = { arenaId, _, _ ->
    ExternalCalendarStateRecord(arenaId, ConnectionState.values().first(), null)
}
