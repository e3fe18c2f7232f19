package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.recordPath
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.client.arenas.Etag
import runtime.json.JsonObject

/**
 * A null refs means no ref set was collected; RefTasksResult.collectRefs skips such records.
 */
data class ResolvedRecord(
    val record: ARecord,
    val json: JsonObject,
    val etag: Etag,
    val refs: Set<Ref<*>>?,
    val isCompleted: Boolean,
    val failureReason: ArenasFailureReason?
) {
    /**
     * Prints only path and etag, keeping the JSON body out of logs.
     */
    override fun toString(): String {
        return "${recordPath(record)} - ${etag.asString()}"
    }
}
