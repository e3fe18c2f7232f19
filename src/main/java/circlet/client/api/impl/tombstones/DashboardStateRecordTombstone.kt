/*
 * Returns a new DashboardStateRecord on each call from id, arenaId, true and two nulls; the
 * CallContext parameter is required by the implemented function type but never read.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.dashboard.DashboardStateRecord
import circlet.platform.api.CallContext

/**
 * Placeholder DashboardStateRecord with no state, marked archived.
 */
internal object DashboardStateRecordTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `DashboardStateRecord` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `DashboardStateRecord` {
        return DashboardStateRecord(id, arenaId, true, null, null)
    }
}
