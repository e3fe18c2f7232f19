package circlet.packages.files.api.impl.tombstones

import circlet.client.api.dashboard.DashboardStateRecord
import circlet.platform.api.CallContext

internal class DashboardStateRecordTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Placeholder dashboard state flagged as a tombstone; the items layout and temporary id are null.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return DashboardStateRecord(id = id, arenaId = arenaId, itemsLayout = null,
               temporaryId = null, archived = true)
  }

}
