package circlet.packages.files.api.impl.tombstones

import circlet.client.api.attachments.documents.DocumentAttachmentRecord
import circlet.platform.api.CallContext
import circlet.platform.api.aDateOf

internal class ArenaTombstonesLambda36 : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Attachment placeholder keyed by the document item id; size is zero, the record holds the epoch
   * date aDateOf(0L), and the table key is empty.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return DocumentAttachmentRecord(documentItemId = id, `$arena` =
               arenaId, attachmentName = null, tableDataKey = "", attachmentRecord = aDateOf(0L), size = 0L,
               isTombstone = true, persistedSize = null)
  }

}
