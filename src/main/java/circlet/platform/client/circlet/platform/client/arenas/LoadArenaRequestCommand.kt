/*
 * Executes a batch of queued arena load requests for a client, with optional metrics.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.KCircletClient
import circlet.platform.client.arenas.ArenaMetrics

internal interface LoadArenaRequestCommand {
    suspend fun execute(requests: List<LoadArenaRequestWr>, client: KCircletClient, metrics: ArenaMetrics?)
}
