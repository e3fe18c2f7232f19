/*
 * Produces a placeholder ArticleTextContentRecord for the given arena and id. Its text content is
 * an RtDocument holding an empty node list and an empty string.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ArticleTextContentRecord
import circlet.client.api.RtTextDocumentContent
import circlet.client.api.richText.RtDocument
import circlet.platform.api.CallContext

internal object ArticleTextContentRecordTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    return ArticleTextContentRecord(id, true, RtTextDocumentContent(RtDocument(listOf(), "")), listOf(), arenaId)
  }
}
