/*
 * Batches arena load requests from suspended callers and hands each batch to a command.
 * requestArena builds a LoadArenaRequest, suspends the caller and fires a wrapper holding the
 * request and its continuation into the requests signal. start collects fired wrappers with
 * batchedWithTimeout using 10L and the default dispatcher, then passes each batch to
 * command.execute. Callers wake only when the command resumes their continuations.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.LoadArenaRequest
import circlet.platform.client.KCircletClient
import circlet.platform.client.arenas.ArenaMetrics
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import runtime.async.batchedWithTimeout
import runtime.defaultDispatcher
import runtime.reactive.SignalImpl

internal class LoadArenaRequestService(val command: LoadArenaRequestCommand) {
    val requests = SignalImpl<LoadArenaRequestWr>()

    suspend fun requestArena(
        arenaId: String,
        etag: String,
        loadFully: Boolean,
        exceptArchived: Boolean?
    ): ArenaResponse {
        // Arena ids containing this marker are rejected with IllegalArgumentException before
        // anything is queued.
        require("__TS__" !in arenaId) { "Tombstone arena connection not allowed: $arenaId" }
        val request = LoadArenaRequest(exceptArchived = exceptArchived, arenaId = arenaId, etag = etag, loadFully = loadFully)
        return suspendCancellableCoroutine { continuation ->
            requests.fire(LoadArenaRequestWr(request, continuation))
        }
    }

    fun start(lifetime: Lifetime, client: KCircletClient, metrics: ArenaMetrics?) {
        requests.batchedWithTimeout(lifetime, 10L, defaultDispatcher()) { batch ->
            command.execute(batch, client, metrics)
        }
    }
}
