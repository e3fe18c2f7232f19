/*
 * Asks the TeamDirectory service for manager candidates that match a search term and returns the
 * parsed page as a Batch. The team and the excluded member can narrow the search, and batch info
 * controls paging.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.jsonObject
import circlet.client.api.impl.serializeBatchInfo

suspend fun TeamDirectoryCompatProxy.managerCandidates(
  term: String,
  teamId: String?,
  excludedMemberId: String?,
  batchInfo: BatchInfo?
): Batch<*>? {
  val result = callNotNullDefaults {
    val args = jsonObject {
      // An empty object is still sent when no batch info is given
      field("batchInfo").buildObject {
        // With a null batchInfo the object stays empty; otherwise its fields are written using the
        // service's serialization registry.
        if (batchInfo != null) {
          serializeBatchInfo(batchInfo, this, service.serializationRegistry)
        }
      }
      putString("term", term)
      // Null optional ids are left out of the arguments rather than sent as null.
      if (teamId != null) {
        putString("teamId", teamId)
      }
      if (excludedMemberId != null) {
        putString("excludedMemberId", excludedMemberId)
      }
    }
    ApiService.call(service, "TeamDirectory", "managerCandidates", args, true) { element, context ->
      parseManagerCandidates(element, context)
    }
  }
  // The cast gives the untyped parsed value its Batch type.
  return result as Batch<*>
}
