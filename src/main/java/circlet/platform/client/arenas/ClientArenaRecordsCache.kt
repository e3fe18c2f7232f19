/*
 * Keeps one arena's cached record map, its two etags and load flags, and writes records to an
 * optional persistence, skipping the write when none is set or nothing changed.
 */
package circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.client.ArenaPersistence
import circlet.platform.client.ResolvedRecord

class ClientArenaRecordsCache(
    val arenaId: String,
    internal val persistence: ArenaPersistence?,
    val exceptArchived: Boolean?
) {
    var hasAllUpdatesFromEtag: Etag? = null
    var fullyLoaded = false
    val records = mutableMapOf<String, Record>()
    /**
     * Starts unknown; the arena states move it as they apply server responses.
     */
    var etag: Etag = EtagUnknown
    var etagFullyLoaded: Etag = EtagUnknown

    /**
     * Entries whose getRecord call yields null are skipped, so only resolved, non-archived records
     * count.
     */
    fun countNotArchived(): Int =
        records.values.asSequence().mapNotNull { it.getRecord<ARecord>(false) }.filter { !it.archived }.count()

    suspend fun persistRecords(recordsJson: Collection<ResolvedRecord>) {
        if (persistence == null) {
            return
        }

        // nothing new to store and the stored etags are already current
        if (recordsJson.isEmpty() && persistence.etags.first == etag && persistence.etags.second == etagFullyLoaded) {
            return
        }
        // Passes the size of the whole cache, not the size of this batch.
        persistence.persist(recordsJson, etag, etagFullyLoaded, records.size, exceptArchived)
    }

    override fun toString(): String {
        // Size here counts only non-archived records, so it may be less than records.size.
        return """
            etag = $etag, size = ${countNotArchived()},
            etagFL = $etagFullyLoaded,
            hasAllUpdatesFromEtag = $hasAllUpdatesFromEtag,
            exceptArchived = $exceptArchived
        """
            .trimIndent()
    }
}
