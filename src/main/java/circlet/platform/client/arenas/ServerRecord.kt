/*
 * Represents a record paired with the server's view of it, in three cases. Actual is plain.
 * Outdated also carries an Etag and a stuck flag. Unknown derives every property from a
 * ResolvedRecord. The sealed type lets callers branch on the case while reading record, isDeleted
 * and failureReason uniformly.
 */
package circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.client.ResolvedRecord

sealed class ServerRecord {
    abstract val record: ARecord
    abstract val isDeleted: Boolean
    abstract val failureReason: ArenasFailureReason?

    class Actual(
        override val record: ARecord,
        override val isDeleted: Boolean,
        override val failureReason: ArenasFailureReason?
    ) : ServerRecord()

    class Outdated(
        override val record: ARecord,
        override val isDeleted: Boolean,
        override val failureReason: ArenasFailureReason?,
        val etag: Etag
    ) : ServerRecord() {
        // Mutable, and only outdated records carry it: set once the record is reported as stuck.
        var stuckReported = false
    }

    class Unknown(val resolved: ResolvedRecord) : ServerRecord() {
        override val record: ARecord
            get() = resolved.record

        /**
         * isDeleted is taken from the resolved record's isCompleted flag.
         */
        override val isDeleted: Boolean
            get() = resolved.isCompleted

        override val failureReason: ArenasFailureReason?
            get() = resolved.failureReason
    }
}
