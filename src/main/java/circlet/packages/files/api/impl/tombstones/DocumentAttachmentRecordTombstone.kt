package circlet.packages.files.api.impl.tombstones

import circlet.client.api.attachments.documents.DocumentAttachmentRecord
import circlet.platform.api.CallContext
import circlet.platform.api.aDateOf

internal class DocumentAttachmentRecordTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Attachment placeholder keyed by the document item id; size is zero, it was created at the epoch
   * date aDateOf(0L), and the content type is empty.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return DocumentAttachmentRecord(id = id, arenaId =
               arenaId, name = null, contentType = "", createdAt = aDateOf(0L), size = 0L,
               archived = true, temporaryId = null)
  }

}
