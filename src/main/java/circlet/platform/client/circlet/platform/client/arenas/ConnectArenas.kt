/*
 * Loads or connects a batch of arenas through one loadArenas call and resumes each waiting
 * request's continuation with the response for its arena id. Any request without a matching
 * response gets a Failed response that carries NoServerResponse. Metrics record batches larger
 * than 100 and every failure of the call. RPC failures are logged and end the method, and all
 * other throwables are rethrown.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.impl.createRefService
import circlet.platform.client.KCircletClient
import circlet.platform.client.arenas.ArenaMetrics
import circlet.platform.client.arenas.recordConnect
import circlet.platform.metrics.setMessage
import kotlin.coroutines.resume
import libraries.klogging.KLoggers
import runtime.RetryableRpcException
import runtime.RpcException

class ConnectArenas : LoadArenaRequestCommand {
    private val logger = KLoggers.logger(ConnectArenas::class)

    override suspend fun execute(batch: List<LoadArenaRequestWr>, client: KCircletClient, metrics: ArenaMetrics?) {
        // Only batches larger than 100 are reported, for example 150 requests, and the message
        // lists at most the first 10 as arenaId=loadFully.
        if (batch.size > 100) {
            metrics?.report {
                recordConnect(this, batch.size, "connectArenas")
                setMessage(
                    "first(10): " + batch.take(10).joinToString(separator = ",") {
                        "${it.request.arenaId}=${it.request.loadFully}"
                    }
                )
            }
        }

        val responses = try {
            val arenaService = createRefService(client.apiService)
            // Responses are keyed by arena id, so if one id comes back twice, associateBy keeps
            // the later response.
            arenaService.loadArenas(batch.map { it.request }).associateBy { it.arenaId }
        } catch (th: Throwable) {
            metrics?.reportError(th) {
                recordConnect(this, batch.size, "connectArenas")
                setMessage(
                    "first(10): " + batch.take(10).joinToString(separator = ",") {
                        "${it.request.arenaId}=${it.request.loadFully}"
                    }
                )
            }

            // After an RPC failure the method returns without resuming any continuation in the
            // batch.
            if (th is RpcException || th is RetryableRpcException) {
                logger.warn(th) { "Error while performing initial arenas load/connect." }
                return
            }
            throw th
        }

        for (wr in batch) {
            // Requests that share an arena id are each resumed with the same response.
            val response = responses[wr.request.arenaId] ?: ArenaResponse.Failed(
                wr.request.arenaId,
                ClientFailureReason.NoServerResponse("connect"),
            )
            wr.continuation.resume(response)
        }
    }
}
