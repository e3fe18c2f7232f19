package circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.client.ArenaPersistence

internal class ClientArenaRecordsCache<E: ARecord, out A: ClientArenaBase<E>>(
    val arenaId: ArenaUrl,
    private val persistence: ArenaPersistence?,
    val exceptArchived: Boolean?
) {
    var hasAllUpdatesFromEtag: Etag? = null
    var fullyLoaded = false
    val records = mutableMapOf<RecordId, Record>()
    /**
     * Starts unknown and is set only inside this class.
     */
    var etag: Etag = EtagUnknown; private set
    private var etagFullyLoaded: Etag = EtagUnknown

    /**
     * Counts only records with a non-archived version that is not deleted, so it can be below
     * records.size.
     */
    fun countNotArchived(): Int =
        records.values.asSequence().mapNotNull { it.getRecord(archived = false) }.filter { !it.isDeleted() }.count()

    suspend fun persistRecords(recordsJson: Collection<ARecord>) {
        if (persistence == null) {
            return
        }

        // nothing new to store and the stored etags are already current
        if (recordsJson.isEmpty() && persistence.etags.etag == etag && persistence.etags.etagFull == etagFullyLoaded) {
            return
        }
        // Passes records.size, which includes archived and deleted entries, not the
        // countNotArchived figure.
        persistence.persist(recordsJson, etag, etagFullyLoaded, records.size, exceptArchived)
    }

    override fun toString(): String {
        return """
            etag = $etag, size = ${countNotArchived()},
            etagFL = $etagFullyLoaded,
            hasAllUpdatesFromEtag = $hasAllUpdatesFromEtag,
            exceptArchived = $exceptArchived
        """
            .trimIndent()
    }
}
