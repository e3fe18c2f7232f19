/*
 * Builds a DocumentFolderRecord for the id and arena from positional constants: a true flag, empty
 * strings and lists, nulls, and two KDateTime values built from an empty string.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DocumentFolderRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

internal class DocumentFolderRecordTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     // Only the member profile reads the call context, resolved via resolveRef through its arena
     // registry.
     return DocumentFolderRecord(id, true, "", null, emptyList(), emptyList(),
               JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.arenaRegistry, context),
               "", KDateTime(""), null, KDateTime(""), null, null, arenaId)
  }

}
