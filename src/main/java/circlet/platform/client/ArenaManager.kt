/*
 * Resolves record references against a per-arena client cache, reading cached records
 * synchronously and fetching missing ones through one of two resolve services. Construction wires
 * metrics, the arenas service, the cache and both resolve services in dependency order. Suspended
 * resolves read the isFullResolve flag from the coroutine context to choose between the full
 * service and a Resolver run whose results are applied as REF_RESOLVED changes. Bulk entry points
 * route failures through def, which logs them and lets only interruption and cancellation escape.
 * resolveRef instead turns a failure into an OptionalRecord.Failed, recording a tombstone in the
 * arena unless partial.
 */
package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.arenas.ArenaMetrics
import circlet.platform.client.arenas.ArenaRestore
import circlet.platform.client.arenas.ResolveStatsContextElement
import circlet.platform.client.arenas.Resolver
import circlet.platform.client.arenas.applyChanges
import circlet.platform.client.arenas.filterToResolve
import circlet.platform.client.circlet.platform.client.arenas.ArenasGraphData
import circlet.platform.client.circlet.platform.client.arenas.ArenasService
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena
import circlet.platform.client.circlet.platform.client.arenas.ClientArenaConfig
import circlet.platform.client.circlet.platform.client.arenas.ClientFailureReason
import circlet.platform.client.circlet.platform.client.arenas.ResolveRefsService
import circlet.platform.client.circlet.platform.client.arenas.createDefault
import circlet.platform.client.circlet.platform.client.arenas.createFull
import circlet.platform.client.circlet.platform.client.arenas.isFullResolve
import circlet.platform.client.circlet.platform.client.arenas.toTombstone
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.setAction
import circlet.platform.metrics.setSize
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.coroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.Lifetime
import libraries.klogging.isVerbose
import runtime.defaultDispatcher
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.reactive.Property

class ArenaManager(
        private val lifetime: Lifetime,
        private val client: KCircletClient,
        private val serializationRegistry: ExtendableSerializationRegistry,
        restore: ArenaRestore,
        telemetry: Telemetry?
) : ClientArenaManager, RefPropertyProvider {

    /**
     * Answers propertyFor on behalf of this manager.
     */
    private val refPropertyProvider = RefPropertyProviderImpl(client)
    /**
     * Null when no Telemetry was supplied, so every report goes through a safe call.
     */
    internal val metrics: ArenaMetrics?
    internal val cache: ArenasCache
    /**
     * Used for ordinary resolves, both directly and through Resolver.
     */
    private val resolveRefsService: ResolveRefsService
    /**
     * Used when the coroutine context has isFullResolve set.
     */
    private val resolveRefsFullService: ResolveRefsService

    /**
     * Order matters: metrics must exist before ArenasService and the cache take it, and the cache
     * must exist before either resolve service is created from it.
     */
    init {
        val config = ClientArenaConfig(client)
        metrics = telemetry?.let { ArenaMetrics(lifetime, it) }
        val arenasService = ArenasService(lifetime, client, metrics)
        cache = ArenasCache(lifetime, client, this, serializationRegistry, restore, arenasService, metrics, config)
        // One-off report of how many arenas the cache holds after delayFor(5000), tied to the
        // manager's lifetime; nothing is reported when metrics is null.
        lifetime.launch(defaultDispatcher) {
            delayFor(5000)
            metrics?.report {
                setSize(cache.arenas.size)
                setAction("arena_cache_on_start")
            }
        }
        resolveRefsService = createDefault(lifetime, client, cache, metrics, config)
        resolveRefsFullService = createFull(lifetime, client, cache, metrics, config)
    }

    /**
     * Returns straight from the cache when nothing is missing; otherwise fetches the missing ref
     * and returns either the fetched record or a failure.
     */
    override suspend fun <T : ARecord> resolveRef(ref: Ref<out T>, partial: Boolean, logId: String?): OptionalRecord<T> {
        // force is false, so an arena already in the cache is reused.
        val arena = cache.lookupArena(ref.arenaId, "${logId ?: ""}:optResolveRefOrFetch($partial)", false)
        val missingRefs = arena.filterMissingRefs(listOf(ref))
        if (missingRefs.isEmpty()) {
            return tryGetRecord(ref, null)
        }
        try {
            val callStr = ref.fullId
            // the tracked call has empty JSON parameters
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            // A tracked call named after the ref's fullId; its resolveStats, when present, is put
            // into the coroutine context so the resolve below is counted under this call.
            val context = ApiTracker.Call("Ref resolve", callStr, JsonObjectWrapper(node), null, null,
                    System.currentTimeMillis(), ApiTracker.nextCallSequence())
            val stats = context.resolveStats
            val result: List<OptionalRecord<ResolvedRecord>> = if (stats != null) {
                withContext(ResolveStatsContextElement(stats)) { resolveForRef(missingRefs, partial) }
            } else {
                resolveForRef(missingRefs, partial)
            }

            // Only the entry whose path equals ref.fullId is returned; other entries in the result
            // are not returned here.
            @Suppress("UNCHECKED_CAST")
            return result.firstOrNull { it.path == ref.fullId }!!.mapValue { it.record as T }
        } catch (ex: Throwable) {
            // Interruption and cancellation are rethrown so the caller's cancellation is not
            // swallowed into a Failed result.
            if (ex is InterruptedException || ex is CancellationException)
                throw ex

            log.warn("[optResolveRefOrFetch] failed to resolve ${ref}: ${ex.message}", ex)
            val failureReason = ClientFailureReason.Exception(ex.message)
            // A partial resolve fails without touching the cache; a full one records a tombstone
            // so later cache reads see the ref as failed instead of missing.
            if (partial)
                return OptionalRecord.Failed(ref, null, failureReason)
            else {
                val tombstone = toTombstone(client, cache, ref, null)
                val clientArena = cache.getArena(ref.arenaId)
                // Adding with notify lets observers of the arena see the tombstone just like any
                // resolved record.
                clientArena.addResolvedRecordsAndNotify(listOf(tombstone), UpdateKind.REF_RESOLVED)
                @Suppress("UNCHECKED_CAST")
                return OptionalRecord.Failed(ref, tombstone.record as T, failureReason)
            }
        }
    }

    private suspend fun resolveForRef(refs: List<Ref<*>>, partial: Boolean): List<OptionalRecord<ResolvedRecord>> {
        // With full resolve the service applies its own results; otherwise the Resolver's results
        // are applied here before being returned.
        return if (coroutineContext.isFullResolve) {
            resolveRefsFullService.resolve(refs, partial)
        } else {
            val resolver = Resolver(cache, resolveRefsService, null).apply { resolve(refs, partial, "") }
            applyChanges(resolver.resolved(), UpdateKind.REF_RESOLVED)
            resolver.resolved().values.toList()
        }
    }


    /**
     * Reads only the cache and never fetches. Precedence is optimistic, then server, then Empty: a
     * record with both an optimistic and a deleted server copy still yields the optimistic value.
     */
    override fun <T : ARecord> tryGetRecord(ref: Ref<out T>, logId: String?): OptionalRecord<T> {
        val arena = cache.findArena(ref.arenaId)
        if (arena == null) {
            // Created only so the debug log carries the calling stack trace; it is never thrown.
            val stacktrace = Throwable()
            log.debug(
                "${logId ?: ""}:optResolveRef for ${ref} called when its corresponding arena isn't in cache yet. " +
                        "The possible cause that ${ref} is an extension reference or constructed manually. Try to " +
                        "avoid synchronous resolve-like calls for extension references or manually created references",
                stacktrace
            )

            // Reports the ref's arena id, since no cached arena is known here.
            return OptionalRecord.Failed<T>(ref, null, ClientFailureReason.ArenaNotFoundInCache(ref.arenaId))
        }

        val records = arena.recordsCache
        val id = ref.id
        val arenaId = records.arenaId
        // Missing id means the ref was never put in this arena's cache, which differs from an
        // entry that exists but has no data (Empty below).
        val unresolvedRecord = records.records[id]
                ?: return OptionalRecord.Failed<T>(arenaId, id, null, ClientFailureReason.RefNotFoundInCache(arenaId, id))

        if (unresolvedRecord.optimistic != null) {
            @Suppress("UNCHECKED_CAST")
            var optimisticValue = unresolvedRecord.optimistic!!.record as T
            return OptionalRecord.Value(optimisticValue, arenaId, id)
        } else {
            if (unresolvedRecord.server != null) {
                val serverRecord = unresolvedRecord.server!!
                if (serverRecord.isDeleted) {
                    // as? gives null instead of throwing when the deleted record is not a T, so
                    // the failure then carries no record.
                    @Suppress("UNCHECKED_CAST") val deleted = serverRecord.record as? T
                    // A deleted record without its own reason falls back to Empty.
                    val failureReason = serverRecord.failureReason ?: ClientFailureReason.Empty
                    return OptionalRecord.Failed<T>(arenaId, id, deleted, failureReason)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val serverValue = serverRecord.record as T
                    return OptionalRecord.Value(serverValue, arenaId, id)
                }
            } else {
                return OptionalRecord.Failed<T>(arenaId, id, null, ClientFailureReason.Empty)
            }
        }
    }

    /**
     * Returns the cached arena unless force asks for a new lookup; suffix is passed through to the
     * cache lookup.
     */
    override suspend fun resolveArena(name: String, force: Boolean, suffix: String): BaseClientArena {
        return cache.lookupArena(name, suffix, force)
    }

    override val arenaRegistry: ClientArenaRegistry
        get() = serializationRegistry.arenaRegistry

    /**
     * Resolves the given refs again and applies the results as changes on the server.
     */
    suspend fun reload(changedRefs: List<Ref<ARecord>>) {
        // The message lambda runs only on failure and lists at most 10 ref ids.
        def({ "[reload] failed to resolve ${changedRefs.size} refs: ${changedRefs.take(10).joinToString(",") { it.fullId }}" }) {
            // Same resolve path as resolveRefs2, but the results are applied with
            // CHANGES_ON_SERVER instead of REF_RESOLVED.
            val resolver = Resolver(cache, resolveRefsService, null).apply { resolve(changedRefs, false, "") }
            applyChanges(resolver.resolved(), UpdateKind.CHANGES_ON_SERVER)
        }
    }

    suspend fun resolveRefs2(refs: List<Ref<ARecord>>, partial: Boolean, logId: String) {
        def({ "[resolveRefs][$logId] failed to resolve ${refs.size} refs: ${refs.take(10).joinToString(",") { it.fullId }}" }) {
            // An empty list returns before a Resolver is built.
            if (refs.isEmpty())
                return@def

            val resolver = Resolver(cache, resolveRefsService, null).apply { resolve(refs, partial, logId) }
            applyChanges(resolver.resolved(), UpdateKind.REF_RESOLVED)
        }
    }

    suspend fun resolveRefsFully(refs: List<Ref<ARecord>>, partial: Boolean) {
        def({ "[resolveRefsFully] failed to resolve ${refs.size} refs: ${refs.take(10).joinToString(",") { it.fullId }}" }) {
            // filterToResolve narrows the refs first; if none remain, the full service is not
            // called.
            val ids = cache.filterToResolve(refs, "")
            if (ids.isEmpty())
                return@def

            resolveRefsFullService.resolve(ids, partial)
        }
    }

    /**
     * Inline, so block may use return@def to leave early. Every caller uses the empty default for
     * rethrow, so only interruption and cancellation reach them.
     */
    private suspend inline fun def(
            message: () -> String,
            rethrow: List<KClass<out Throwable>> = emptyList(),
            block: () -> Unit
    ) {
        try {
            block()
        } catch (th: Throwable) {
            if (th is InterruptedException || th is CancellationException)
                throw th

            if (rethrow.any { it.isInstance(th) })
                throw th

            // The failure goes to debug when verbose logging is on and to warn otherwise; it is
            // never rethrown.
            if (isVerbose) {
                log.debug(message(), th)
            } else {
                log.warn(message(), th)
            }
        }
    }

    override fun <T : ARecord> propertyFor(record: T): Property<T> = refPropertyProvider.propertyFor(record)

    /**
     * The cast only changes the list's static type so the bulk methods below can take it; the refs
     * are unchanged.
     */
    suspend override fun <T : ARecord> resolveRefs(refs: List<Ref<out T>>, partial: Boolean, logId: String) {
        @Suppress("UNCHECKED_CAST")
        refs as List<Ref<ARecord>>

        if (coroutineContext.isFullResolve) {
            resolveRefsFully(refs, partial)
        } else {
            resolveRefs2(refs, partial, logId)
        }
    }

    /**
     * A new snapshot on each read, so callers get a fixed copy that later graph changes do not
     * affect.
     */
    val arenasGraphData: ArenasGraphData get() = cache.graph.snapshot()

    /**
     * Debug info is rebuilt for every cached arena on each access.
     */
    val arenas: List<ArenaDebugInfo> get() = cache.arenas.values.map { it.getDebugInfo() }

}
