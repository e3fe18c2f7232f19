/*
 * Builds a Document for the id and arena from positional constants: empty strings, false and true
 * flags, nulls, an empty list, and a KDateTime built from "".
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.Document
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

internal class DocumentTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return Document(id, "", null, "", "", false, null, null, null, null, null, true, false, null, null, null,
               null, null, null, KDateTime(""), emptyList(), null, null, arenaId)
  }

}
