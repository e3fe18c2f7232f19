/*
 * Builds a CustomFieldsRecord for the given id and arena with no values; the call context is
 * unused.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.fields.CustomFieldsRecord
import circlet.platform.api.CallContext

internal class CustomFieldsRecordTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     // values is an empty list, not null.
     return CustomFieldsRecord(id = id, values = emptyList(), arenaId = arenaId)
  }

}
