/*
 * Pairs a deserialized record with its source JSON, etag, collected refs, completion flag and an
 * optional server failure reason, and can turn itself into an OptionalRecord.
 */
package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.recordPath
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.client.arenas.Etag
import runtime.json.JsonObject

/**
 * Whether failureReason is null decides if toOptionalRecord yields Failed or Value.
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
     * Prints only the record path and etag, keeping JSON and refs out of logs.
     */
    override fun toString(): String {
        return "${recordPath(record)} - ${etag.asString()}"
    }

    /**
     * A record that the server failed on stands as a failed record carrying itself as tombstone.
     */
    fun toOptionalRecord(): OptionalRecord<ResolvedRecord> =
        failureReason?.let { OptionalRecord.Failed(record.arenaId, record.id, this, it) }
            ?: OptionalRecord.Value(this, record.arenaId, record.id)
}
