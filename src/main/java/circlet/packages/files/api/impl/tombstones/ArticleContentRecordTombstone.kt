/*
 * Builds a placeholder ArticleContentRecord from an arena id and record id, leaving every other
 * field empty or null.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ArticleContentRecord
import circlet.platform.api.CallContext

internal object ArticleContentRecordTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    return ArticleContentRecord(id, true, "", null, null, null, arenaId)
  }
}
