/*
 * Builds a DashboardPreferencesRecord from the given id and arenaId, a true flag and three nulls;
 * context is ignored, so output depends only on the two strings.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.dashboard.DashboardPreferencesRecord
import circlet.platform.api.CallContext

internal object DashboardPreferencesRecordTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `DashboardPreferencesRecord` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `DashboardPreferencesRecord` {
        return DashboardPreferencesRecord(id, arenaId, true, null, null, null)
    }
}
