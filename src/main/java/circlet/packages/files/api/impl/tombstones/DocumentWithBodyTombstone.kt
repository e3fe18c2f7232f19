/*
 * Builds an archived DocumentWithBody for the id and arena, with a null body and an empty
 * TextDocument as documentBody.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.DocumentWithBody
import circlet.client.api.DraftDocumentType
import circlet.client.api.TextDocument
import circlet.platform.api.CallContext

internal class DocumentWithBodyTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     // The draft type is the first constant DraftDocumentType declares, so its order decides it.
     return DocumentWithBody(id = id, archived = true, documentBody =
               TextDocument("", 0L, null, DraftDocumentType.values().first(), "", null, null, null),
               body = null, arenaId = arenaId)
  }

}
