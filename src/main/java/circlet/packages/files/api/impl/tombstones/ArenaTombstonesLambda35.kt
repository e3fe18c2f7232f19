package circlet.packages.files.api.impl.tombstones

import circlet.client.api.dashboard.DashboardPreferencesRecord
import circlet.platform.api.CallContext

internal class ArenaTombstonesLambda35 : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Placeholder preferences that mark the latest version as seen, so no version prompt is implied;
   * all dates are null.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return DashboardPreferencesRecord(id = id, arenaId = arenaId, archived
               = true, temporaryId = null, data = null, type = null)
  }

}
