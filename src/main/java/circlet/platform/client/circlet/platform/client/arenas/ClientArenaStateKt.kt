/*
 * Helpers that keep an arena's record cache in step with records from the server and pick a state
 * implementation from the etag. Each cache entry pairs an optional optimistic record with a server
 * part that is either Actual or Outdated. putResolved and updateOutdatedRecords both first drop
 * entries keyed by temporary ids. They then keep the optimistic part only when its etag is newer
 * than the incoming one. Records newly stored as Outdated are returned, so a caller can hand them
 * to reload, which asks the ArenaManager to fetch them again.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.isSelfIdentified
import circlet.platform.api.recordPath
import circlet.platform.client.ArenaManager
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ClientArenaRecordsCache
import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.EtagUnknown
import circlet.platform.client.arenas.Record
import circlet.platform.client.arenas.ServerRecord
import circlet.platform.metrics.setAction
import circlet.platform.metrics.setMessage
import circlet.platform.metrics.setName
import circlet.platform.metrics.setSize
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val logger: KLogger = KLoggers.createLoggerFromName { "ClientArenaState" }

/**
 * Returns the record of every Outdated entry and skips Actual ones; the result is empty when
 * nothing is outdated.
 */
internal fun ClientArenaRecordsCache.collectOutdated(): List<ARecord> {
    return records.values.mapNotNull { (it.server as? ServerRecord.Outdated)?.record }
}

internal fun ClientArenaRecordsCache.putResolved(records: Collection<ResolvedRecord>) {
    // An empty batch leaves the cache untouched and skips the self-identified check in
    // removeServerIds.
    if (records.isNotEmpty()) {
        removeServerIds(records)
        this@putResolved.records.putAll(records.associate {
            // An optimistic record survives only if its etag is strictly greater than the
            // server's. For example, optimistic etag 5 over resolved etag 5 is dropped, while over
            // etag 4 it is kept.
            val optimistic = this@putResolved.records[it.record.id]?.optimistic?.takeIf { o -> o.etag > it.etag }
            it.record.id to Record(optimistic, ServerRecord.Actual(it.record, it.isCompleted, it.failureReason))
        })
    }
}

internal fun ClientArenaRecordsCache.updateOutdatedRecords(records: List<ResolvedRecord>): List<ARecord> {
    // outdated records that are still outdated with the same etag are reported once
    val stuckRefs = LinkedHashSet<String>()
    // Records already cached as Outdated with the same etag are not reloaded, only checked for being
    // stuck; all other records are stored as Outdated and returned.
    val recordsToReload = records.filter { resolved ->
        val server = this@updateOutdatedRecords.records[resolved.record.id]?.server
        if (server is ServerRecord.Outdated && server.etag == resolved.etag) {
            // The flag is set on the cached Outdated object itself, so a given ref and etag is
            // warned about only once, across calls.
            if (!server.stuckReported) {
                server.stuckReported = true
                stuckRefs.add("${resolved.record.recordPath()} - ${resolved.etag}")
            }
            false
        } else {
            true
        }
    }

    if (recordsToReload.any()) {
        removeServerIds(recordsToReload)

        this@updateOutdatedRecords.records.putAll(recordsToReload.associate {
            val optimistic = this@updateOutdatedRecords.records[it.record.id]?.optimistic?.takeIf { o -> o.etag > it.etag }
            it.record.id to Record(optimistic, ServerRecord.Outdated(it.record, it.isCompleted, it.failureReason, it.etag))
        })
    }

    if (stuckRefs.isNotEmpty() && logger.isWarnEnabled) {
        // Only the first three stuck refs are listed, followed by the cache's string form.
        logger.warn("[$arenaId] some of refs in cache are stuck in outdated state: ${stuckRefs.take(3).joinToString(",")}\n$this")
    }

    return recordsToReload.map { it.record }
}

/**
 * Reports a metric and asks the manager to reload the records by ref. onComplete runs after a
 * successful pass, including when the list is empty. Any Throwable is logged here rather than
 * rethrown.
 */
internal suspend fun reload(manager: ArenaManager, reportKey: String, recordsToReload: List<ARecord>, arenaName: String, onComplete: (() -> Unit)?) {
    try {
        if (recordsToReload.any()) {
            manager.metrics?.report {
                setName(reportKey)
                setAction("$arenaName:resolveFromServer")
                // The message lists at most ten ids, while setSize carries the full count.
                setMessage("first 10 ids = ${recordsToReload.take(10).joinToString(",") { it.id }}")
                setSize(recordsToReload.size)
            }

            manager.reload(recordsToReload.map { Ref<ARecord>(it.id, it.arenaId, manager) })
        }

        onComplete?.invoke()
    }
    catch (th: Throwable) {
        logger.error("reload of ${recordsToReload.firstOrNull()?.arenaId} failed", th)
    }
}

internal fun ClientArenaRecordsCache.removeServerIds(records: Collection<ResolvedRecord>) {
    // A single self-identified record rejects the whole batch before any cache entry is removed.
    records.find { it.record.isSelfIdentified() }?.let {
        throw IllegalStateException("server id shouldn't be equal to temporary id for any record from server, but is in $it")
    }

    // Cache entries keyed by a record's temporaryId are dropped so that the same record is not
    // held under both names.
    records.mapNotNull { it.record.temporaryId }.takeIf { it.any() }?.let {
        this.records.keys.removeAll(it)
    }
}

/**
 * EtagUnknown selects ArenaWithUnknownEtag, which also receives the lifetime; every other etag
 * yields ArenaWithEtag.
 */
internal fun create(etag: Etag, manager: ArenaManager, lifetime: Lifetime): ClientArenaState {
    return when (etag) {
        EtagUnknown -> ArenaWithUnknownEtag(manager, lifetime)
        else -> ArenaWithEtag(manager)
    }
}
