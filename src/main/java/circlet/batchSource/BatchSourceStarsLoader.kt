/*
 * Loads the star arena for one StarredItemKind, plus any extra arena ids, in a background
 * coroutine started at construction, and reports which ids are starred. The init block runs one
 * async job per arena and waits for all of them. It then records a user-timing mark and, when
 * telemetry is present, a duration metric, and finally sets the loaded flag. starsArena is
 * assigned inside that coroutine, so starred() works only once that assignment has run.
 */
package circlet.batchSource

import circlet.client.api.StarRecord
import circlet.client.api.starKey
import circlet.common.star.StarredItemKind
import circlet.platform.api.UserTiming
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.records
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.setArenaFull
import circlet.platform.metrics.setDuration
import circlet.platform.metrics.setName
import kotlinx.coroutines.awaitAll
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.asyncWithLifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.dispatchContext
import runtime.reactive.PropertyImpl

/**
 * With the default empty additionalArenasToLoad, only the star arena for kind is resolved.
 */
class BatchSourceStarsLoader(
    private val kind: StarredItemKind,
    private val lifetime: Lifetime,
    private val client: KCircletClient,
    private val telemetry: Telemetry?,
    private val additionalArenasToLoad: List<String> = emptyList()
) {
    /**
     * Assigned by the first async job in init; reading it before that job completes throws,
     * because it is lateinit.
     */
    lateinit var starsArena: ClientArena
    /**
     * Null when telemetry is null, in which case no metric update happens after loading.
     */
    private val metricId = telemetry?.createMetric(lifetime, "Batch source stars loader initializing")
    /**
     * Becomes true only after every arena job has finished without throwing.
     */
    private val loaded = PropertyImpl(false)

    init {
        launchWithLifetime(
            lifetime, dispatchContext()
        ) {
            // Null without telemetry or a time service, which later skips the duration report.
            val start = telemetry?.timeService?.currentTimeMillis()
            val utMark = UserTiming.startMark(BatchSourceStarsLoader::class.simpleName + ".ready")
            // try/finally reports the timing mark even if an arena job fails or is cancelled.
            try {
                // The star-arena job comes first and one job per extra id is appended, so all of
                // them resolve concurrently; for example, two extra ids give three jobs, and
                // awaitAll waits on each one.
                listOf(
                    asyncWithLifetime(lifetime, dispatchContext()) {
                        // With wait false, no update callback and no listener flag, ensureArena
                        // only resolves the arena without awaiting its load.
                        starsArena = ensureArena(
                            arenaId = starKey(kind),
                            client = client,
                            lifetime = lifetime,
                            wait = false,
                            callOnChangesOnServerOrOptimistic = false,
                            updateListenerName = "BatchSourceStarsLoader",
                            onUpdate = null
                        )
                    },
                ).plus(additionalArenasToLoad.map {
                    // The resolved arena is discarded; the call is made only to resolve it.
                    asyncWithLifetime(lifetime, dispatchContext()) {
                        ensureArena(
                            arenaId = it,
                            client = client,
                            lifetime = lifetime,
                            wait = false,
                            callOnChangesOnServerOrOptimistic = false,
                            updateListenerName = "BatchSourceStarsLoader",
                            onUpdate = null
                        )
                    }
                }
                ).awaitAll()
            } finally {
                UserTiming.reportWithoutData(utMark)
            }

            val finish = telemetry?.timeService?.currentTimeMillis()
            // Both timestamps exist only when telemetry and its timeService are present.
            if (start != null && finish != null) {
                val metric = metricId
                if (telemetry != null && metric != null) {
                    telemetry.update(metric, false) {
                        setName(this@BatchSourceStarsLoader::class.simpleName ?: "BatchSourceStarsLoader")
                        // For example, start 1000 and finish 1350 give 350 ms, covering the
                        // resolution of all arenas.
                        setDuration(finish - start)
                        setArenaFull(false)
                    }
                }
            }
            loaded.value = true
        }
    }

    /**
     * Keeps the ids of StarRecords whose starred flag is true; duplicate ids collapse into one set
     * entry.
     */
    fun starred(): Set<String> = starsArena.records<StarRecord>(false).filter { it.starred }.map { it.id }.toSet()
}
