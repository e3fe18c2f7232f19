/*
 * Rebuilds an arena from its persisted snapshot, or returns null so the caller proceeds without
 * cached data. It first checks that the stored record count, when present, matches the number of
 * persisted records. It then deserializes the records in the background and gathers the references
 * they point to into preloaded refs. The records are indexed by id, and the result bundles them
 * with the etags, the fully-loaded flag and the persistence handle. Both a count mismatch and any
 * thrown error clear the stored copy, so a bad snapshot is not read again.
 */
package circlet.platform.client.arenas

import circlet.platform.api.CallContextImpl
import circlet.platform.api.Mark
import circlet.platform.api.UserTiming
import circlet.platform.client.ArenaManager
import circlet.platform.client.ArenaPersistence
import circlet.platform.client.KCircletClient
import circlet.platform.client.deserializeInBackground
import circlet.platform.metrics.setMessage
import runtime.persistence.forArena
import circlet.platform.metrics.setName

object DefaultArenaRestore : ArenaRestore {
    override suspend fun restore(client: KCircletClient, arenaName: String): ArenaRestoreResult? {
        val persistence = ArenaPersistence(
            arenaName,
            client.persistence.forArena(arenaName)
        )
        val metrics = client.arenaManager?.metrics

        try {
            // The mark is reported only on success, with the number of indexed records as its
            // label; the failure paths never report it.
            val ut: Mark = UserTiming.startMark("$arenaName:preloadArena")

            val persistentArena = persistence.restore()
            val etag = persistentArena.etag
            val etagFullyLoaded = persistentArena.etagFullyLoaded
            val expectedRecordsCount = persistentArena.count
            val persistedRecords = persistentArena.records

            // checking integrity
            if (expectedRecordsCount != null && expectedRecordsCount != persistedRecords.size) {
                // A null count skips this check. For example, a stored count of 5 with 4 records
                // reaches this branch, clears persistence and returns null.
                val message = "checksum(meta) = $expectedRecordsCount, records.size = ${persistedRecords.size}, etag = $etag, etag_fully = $etagFullyLoaded"
                metrics?.report { setName(arenaName); addString("error", "invalid_persistence"); setMessage("clear arena persistence($message)") }
                logger.warn("Restoring $arenaName invalid persistence state ($message)")

                persistence.clear()
                return null
            }

            val records = deserializeInBackground(
                client.arenaManager,
                client.serializationRegistry,
                persistedRecords,
                persistentArena.serializer
            )
            val preloadedRefs = CallContextImpl(
                client.serializationRegistry,
                client.arenaManager,
                records.collectRefs()
            ).preloadedRefs
            // associateBy keeps the last record for a repeated id, so indexedRecords.size can be
            // smaller than the deserialized list.
            val indexedRecords = records.records.associateBy { it.record.id }
            val restoreData = ArenaRestoredData(indexedRecords, etag, etagFullyLoaded, persistentArena.fullyLoaded)
            UserTiming.report(ut, indexedRecords.size.toString())
            return ArenaRestoreResult(persistence, restoreData, preloadedRefs)
        }
        catch (t: Throwable) {
            // Catching Throwable covers failures in restore, deserialization and ref collection
            // alike, and each one leads to the same clear-and-return-null outcome.
            logger.error("Restoring arena failed ($arenaName), dropping the persisted copy.", t)
            persistence.clear()
        }

        return null
    }
}
