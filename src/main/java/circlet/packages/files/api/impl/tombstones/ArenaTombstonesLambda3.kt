package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ArticleDetailsRecord
import circlet.platform.api.CallContext

/**
 * Builds a placeholder article record for an arena entry; only the id and arena are kept, every
 * detail field is null.
 */
internal class ArenaTombstonesLambda3 : kotlin.Function3<String, String, CallContext, Any?> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return ArticleDetailsRecord(id = id, bookmarked = true, lastComment = null,
               mentionedInLastComment = null, attachmentPreviewImagesCount = null, dashboard = null, `$arena` = arenaId)
  }

}
