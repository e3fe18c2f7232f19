package circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.client.ResolvedRecord

/**
 * A record as held from the server: current, outdated with an etag, or backed by a ResolvedRecord.
 */
internal sealed class ServerRecord {
    abstract val record: ARecord
    abstract val isActual: Boolean
    abstract val failureReason: ArenasFailureReason?

    class Actual(
        override val record: ARecord,
        override val isActual: Boolean,
        override val failureReason: ArenasFailureReason?
    ) : ServerRecord()

    class Outdated(
        override val record: ARecord,
        override val isActual: Boolean,
        override val failureReason: ArenasFailureReason?,
        val etag: Etag
    ) : ServerRecord() {
        // Mutable, and only outdated records carry it.
        var requested = false
    }

    /**
     * Getters read the ResolvedRecord on each access, so values follow its current state rather
     * than a copy.
     */
    class Unknown(private val resolvedRecord: ResolvedRecord) : ServerRecord() {
        override val record: ARecord
            get() = resolvedRecord.record

        override val isActual: Boolean
            get() = resolvedRecord.isCompleted

        override val failureReason: ArenasFailureReason?
            get() = resolvedRecord.failureReason
    }
}
