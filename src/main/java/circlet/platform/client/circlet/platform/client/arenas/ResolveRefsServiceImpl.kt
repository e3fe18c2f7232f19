/*
 * Collects resolve calls from many coroutines into batches and resolves their refs together
 * through a pluggable ResolveStrategy. Each request carries its caller's suspended continuation.
 * The batch handler merges the refs, fetches them chunk by chunk and checks every response, then
 * hands the batch and responses to the strategy. Any failure fails every caller in the batch.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.recordPath
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ArenaMetrics
import circlet.platform.client.arenas.recordResolveRefs
import circlet.platform.metrics.Severity
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.async.mapAsync
import libraries.coroutines.extra.Lifetime
import runtime.async.batchedWithTimeout
import runtime.dispatcher
import runtime.reactive.SignalImpl

internal class ResolveRefsServiceImpl(lifetime: Lifetime, val metrics: ArenaMetrics?, strategy: ResolveStrategy) : ResolveRefsService {
    private val requests = SignalImpl<ResolveRefsRequest>()

    init {
        requests.batchedWithTimeout(lifetime, 10, dispatcher()) { batch: List<ResolveRefsRequest> ->
            if (logger.isDebugEnabled()) {
                val first = batch.firstOrNull()?.refs?.firstOrNull()?.fullId()
                logger.debug("batched ${batch.size} resolve ref queries, first=$first")
            }

            // Refs shared by several requests are fetched once, and refs with the literal id shown
            // are never sent.
            val refs: List<Ref<*>> = batch.flatMap { it.refs }.distinct().filter { it.id != "__TS__" }
            var chunks = 0
            val responses: List<ResolveRefsResponse> = try {
                mapAsync(2, ResolveRefsRequests(refs)) { chunk ->
                    chunks++
                    val response = strategy.fetchResponse(chunk)
                    // some sanity checks
                    val accountedRecords = mutableSetOf<String>()
                    accountedRecords.addAll(response.records.map { recordPath(it.record) })
                    response.failed?.let { failed ->
                        accountedRecords.addAll(failed.map { it.key })
                    }
                    // Every requested ref must come back as a record path or a failed key: chunk
                    // A,B,C with record A and failed B leaves C, which aborts the whole batch.
                    val unresolved = chunk.filter { it.fullId() !in accountedRecords }
                    if (unresolved.isNotEmpty()) {
                        throw IllegalArgumentException("[resolve] response does not contain all requested refs:  $unresolved")
                    }
                    response
                }
            } catch (e: Throwable) {
                metrics?.reportError(e) {
                    recordResolveRefs(this, refs)
                }
                // Each waiting caller gets the same exception, because the strategy never sees
                // this batch.
                batch.forEach { (_, cont) ->
                    cont.resumeWithException(e)
                }
                throw e
            }

            // Only batches over 100 distinct refs are reported, along with the chunk count.
            if (refs.size > 100) {
                metrics?.report {
                    recordResolveRefs(this, refs)
                    addMetric("chunks", chunks.toLong(), Severity.NONE)
                }
            }

            // Nothing above resumes callers on success, so answering them is left to
            // applyResponses.
            strategy.applyResponses(batch, responses)
        }
    }

    /**
     * Suspends until the handler or the strategy resumes the continuation sent with the request.
     */
    override suspend fun resolve(refs: List<Ref<*>>, acceptUnresolved: Boolean): List<OptionalRecord<ResolvedRecord>> = suspendCancellableCoroutine { cont ->
        requests.fire(ResolveRefsRequest(refs, cont, acceptUnresolved))
    }
}
