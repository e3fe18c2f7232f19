/*
 * Writes one arena's resolved records to a PersistentArenaStorage as JSON. Each record is keyed by
 * its id and stored with its own etag, beside metadata holding the arena etag, the fully loaded
 * etag, the checksum and the archive flag. The stored data can later be read back or cleared.
 * persist, restore and clear each set etags to what was written, what was read, or nothing. The
 * JSON serializer is chosen from the arena etag, so restore picks it from the etag it reads back.
 */
package circlet.platform.client

import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.EtagUnknown
import circlet.platform.client.arenas.parseEtag
import runtime.json.JsonObject
import runtime.persistence.PersistedArenaMeta
import runtime.persistence.PersistentArenaStorage
import runtime.persistence.PersistentRecord

class ArenaPersistence(val arenaId: String, val persistence: PersistentArenaStorage) {
    /**
     * Holds the arena etag and the fully loaded etag, and is null to null before any persist or
     * restore and again after clear.
     */
    var etags: Pair<Etag?, Etag?> = null to null
        private set

    suspend fun persist(
        records: Collection<ResolvedRecord>,
        etag: Etag,
        etagFullyLoaded: Etag,
        checksum: Int,
        exceptArchived: Boolean?
    ) {
        // Any record from another arena stops persist before saving, and the error names each
        // foreign arena id once.
        val othersExist = records.any { it.record.arenaId != arenaId }
        if (othersExist) {
            val others = records.map { it.record.arenaId }.distinct().filter { it != arenaId }
            error("Illegal arena update for $arenaId contains records from other arenas (${others.joinToString(", ")})")
        }
        val serializer = serializerFor(etag)
        val persistRecords = records.map {
            PersistentRecord(
                it.record.id,
                it.etag.asString(),
                serializer.toJson(it)
            )
        }
        val meta = PersistedArenaMeta(exceptArchived, checksum, etag.asString(), etagFullyLoaded.asString())
        persistence.save(persistRecords, meta)
        // Set only after save returns, so a failing save keeps the previous pair.
        etags = etag to etagFullyLoaded
    }

    suspend fun restore(): PersistedArena {
        val state = persistence.load()
        val etag = parseEtag(state.meta.etag)
        val etagFullyLoaded = parseEtag(state.meta.etagFullyLoaded)
        val serializer = serializerFor(etag)
        etags = etag to etagFullyLoaded
        return PersistedArena(
            etag,
            etagFullyLoaded,
            state.meta.checksum,
            state.records as List<JsonObject>,
            serializer,
            state.meta.exceptArchived
        )
    }

    suspend fun clear() {
        persistence.clear()
        etags = null to null
    }

    companion object {
        fun serializerFor(etag: Etag): ClientRecordsSerializer =
            if (etag == EtagUnknown) ClientRecordsSerializer.unknownSerializer.value else ClientResolvedRecordSerializer(etag)
    }
}
