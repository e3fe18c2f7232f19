package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ArticleEditAccessRecord
import circlet.platform.api.CallContext

internal class ArticleEditAccessRecordTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Placeholder edit-access record for a document id: grants edit but not manage, with the arena
   * attached.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return ArticleEditAccessRecord(id = id, arenaId = arenaId, canEdit = true, canManage
               = false)
  }

}
