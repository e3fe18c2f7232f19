/*
 * Defines the operations an arena state performs on a ClientArenaRecordsCache: applying an update
 * response, updating the etag, restoring saved data and resolving records. The two suspending
 * methods that take a response or resolved records return a collection of records. Only restore is
 * non-suspending.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ArenaRestoredData
import circlet.platform.client.arenas.ClientArenaRecordsCache
import circlet.platform.client.arenas.Etag

interface ClientArenaState {
    suspend fun applyUpdateResponse(cache: ClientArenaRecordsCache, response: ArenaUpdateResponse): Collection<ARecord>

    /**
     * onComplete is nullable, so callers may pass no callback.
     */
    suspend fun updateEtag(cache: ClientArenaRecordsCache, etag: Etag, onComplete: (() -> Unit)?)

    fun restore(cache: ClientArenaRecordsCache, data: ArenaRestoredData)

    suspend fun resolveRecords(cache: ClientArenaRecordsCache, records: Collection<ResolvedRecord>): Collection<ARecord>
}
