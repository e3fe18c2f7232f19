package circlet.packages.files.api.impl.tombstones

import circlet.client.api.dashboard.DashboardPreferencesRecord
import circlet.platform.api.CallContext

internal class DashboardPreferencesRecordTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Placeholder preferences flagged archived; the temporary id, data and type are null.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return DashboardPreferencesRecord(id = id, arenaId = arenaId, archived
               = true, temporaryId = null, data = null, type = null)
  }

}
