/*
 * Sends arena loads through one of two LoadArenaRequestService instances: direct loads go to the
 * one built on ConnectArenas, and batched loads go to the one built on BatchArenaUpdates. Both
 * share the same lifetime, client and metrics.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.ArenaResponse
import circlet.platform.client.KCircletClient
import circlet.platform.client.arenas.ArenaMetrics
import libraries.coroutines.extra.Lifetime

class ArenasService(
    lifetime: Lifetime,
    client: KCircletClient,
    metrics: ArenaMetrics?
) {
    private val connectService: LoadArenaRequestService = LoadArenaRequestService(ConnectArenas())
    private val batchService: LoadArenaRequestService = LoadArenaRequestService(BatchArenaUpdates())

    /**
     * Both services are started during construction, so loadArena and loadBatchedArena can be
     * called as soon as the object exists.
     */
    init {
        connectService.start(lifetime, client, metrics)
        batchService.start(lifetime, client, metrics)
    }

    suspend fun loadArena(arenaId: String, etag: String, loadFully: Boolean, exceptArchived: Boolean?): ArenaResponse {
        return connectService.requestArena(arenaId, etag, loadFully, exceptArchived)
    }

    suspend fun loadBatchedArena(arenaId: String, etag: String, loadFully: Boolean): ArenaResponse {
        // The batched path always passes null for exceptArchived.
        return batchService.requestArena(arenaId, etag, loadFully, null)
    }
}
