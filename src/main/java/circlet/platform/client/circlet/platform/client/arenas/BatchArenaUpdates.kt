/*
 * Runs one batch of arena load requests as a single loadRecords call and resumes each waiting
 * continuation with a response matched by arena id. If the call throws, the error is reported to
 * metrics and logged. Each request is then resumed with an empty Update that carries its own etag
 * and loadFully, so no caller stays suspended.
 */
package circlet.platform.client.circlet.platform.client.arenas

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.impl.createRefService
import circlet.platform.client.KCircletClient
import circlet.platform.client.arenas.ArenaMetrics
import circlet.platform.metrics.setAction
import circlet.platform.metrics.setMessage
import circlet.platform.metrics.setSize
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import kotlin.coroutines.resume

internal class BatchArenaUpdates : LoadArenaRequestCommand {
    private val logger: KLogger = CommonHelpers.loggerFor(BatchArenaUpdates::class.java, KLoggers)

    override suspend fun execute(
        batch: List<LoadArenaRequestWr>,
        client: KCircletClient,
        metrics: ArenaMetrics?
    ) {
        val responses: Map<String, ArenaResponse> = try {
            val respondedArenas = createRefService(client.apiService).loadRecords(
                batch.map { it.request }
            )
            // If two responses share an arena id, associateBy keeps the last one.
            respondedArenas.associateBy({ it.arenaId }, { it })
        } catch (e: Throwable) {
            // Arena ids are deduplicated, so setSize counts distinct arenas, and only the first
            // ten appear in the message.
            val set = batch.map { it.request.arenaId }.toSet()
            metrics?.reportError(e) {
                setAction("updates")
                setMessage("first 10 arenas = ${set.take(10).joinToString(",")}")
                setSize(set.size)
            }
            if (logger.isErrorEnabled()) {
                logger.error("Error while getting updates for arenas: $set", e)
            }

            batch.forEach {
                it.continuation.resume(ArenaResponse.Update(it.request.arenaId, it.request.etag, emptyList(), it.request.loadFully))
            }
            return
        }

        batch.forEach {
            val response = responses[it.request.arenaId]
            if (response != null) {
                it.continuation.resume(response)
            } else {
                if (logger.isErrorEnabled()) {
                    logger.error("No response on getting updates for `${it.request}`")
                }

                it.continuation.resume(ArenaResponse.Update(it.request.arenaId, it.request.etag, emptyList(), it.request.loadFully))
            }
        }
    }
}
