package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ArticleDetailsRecord
import circlet.platform.api.CallContext

/**
 * Builds a placeholder article record for an arena entry; only the id and arena are kept and it is pinned;
 * every other detail field is null.
 */
internal class ArticleDetailsRecordTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return ArticleDetailsRecord(id = id, isPinned = true, meeting = null,
               teams = null, locations = null, externalInfo = null, arenaId = arenaId)
  }

}
