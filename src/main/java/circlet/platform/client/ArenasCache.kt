/*
 * Keeps the client's in-memory cache of arenas keyed by arena id and creates missing ones on
 * demand in lookupArena, optionally seeding them and the arenas they reference from local
 * persistence. A durable flux subscription receives arrays of invalidated arena ids and sends an
 * Update request to each cached ClientArenaImpl. Each time the flux is re-created after the first,
 * reconnectExistingArenas reloads every connected arena from the server in batches. lookupArena
 * uses the mutex around two critical sections, with the persistence preload running between them,
 * so the shared arenas and graphChecked maps can change between the two.
 */
package circlet.platform.client

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFromPluginKey
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ArenaPersistenceKey
import circlet.platform.api.FluxId
import circlet.platform.api.UserTiming
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.LoadArenaRequest
import circlet.platform.api.services.impl.createRefService
import circlet.platform.client.arenas.ArenaMetrics
import circlet.platform.client.arenas.ArenaRestore
import circlet.platform.client.arenas.ArenaRestoredData
import circlet.platform.client.arenas.ClientArenaImpl
import circlet.platform.client.arenas.PreloadedArena
import circlet.platform.client.arenas.PreloadedArenasCache
import circlet.platform.client.arenas.logger
import circlet.platform.client.arenas.recordConnect
import circlet.platform.client.arenas.topByType
import circlet.platform.client.circlet.platform.client.arenas.ArenaUpdateRequestType
import circlet.platform.client.circlet.platform.client.arenas.ArenasGraph
import circlet.platform.client.circlet.platform.client.arenas.ArenasService
import circlet.platform.client.circlet.platform.client.arenas.ArenasStatusProvider
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena
import circlet.platform.client.circlet.platform.client.arenas.ClientArenaConfig
import circlet.platform.client.circlet.platform.client.arenas.ClientFailureReason
import circlet.platform.client.circlet.platform.client.arenas.TombstoneArena
import circlet.platform.metrics.Severity
import circlet.platform.metrics.setAction
import circlet.platform.metrics.setMessage
import circlet.platform.metrics.setSize
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchWithContext
import runtime.dispatchJvm
import runtime.ensureDispatched
import runtime.async.KAtomicBoolean
import runtime.json.JsonArray
import runtime.json.asText
import runtime.json.toElements
import runtime.persistence.PersistenceKey
import runtime.persistence.forArena
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.yield

public class ArenasCache internal constructor(
    private val lifetime: Lifetime,
    private val client: KCircletClient,
    public val manager: ArenaManager,
    private val serializationRegistry: ExtendableSerializationRegistry,
    restore: ArenaRestore,
    private val arenasService: ArenasService,
    private val metrics: ArenaMetrics?,
    public val config: ClientArenaConfig,
) {
    /**
     * Builds preloaded arenas from persisted data. Its restoreResults are consumed by lookupArena
     * and removed once the matching arena object exists.
     */
    private val preloadedCache: PreloadedArenasCache =
        PreloadedArenasCache(
            lifetime,
            restore,
            client,
        )

    /**
     * Arena objects keyed by arena id; this class only adds entries. lookupArena writes it under
     * the mutex, while the flux handler, findArena and getArena read it without locking.
     */
    internal val arenas: MutableMap<String, BaseClientArena> = mutableMapOf()
    /**
     * Per arena id, whether its reference graph has been checked; lookupArena fails with an error
     * for a persisted arena that has no entry here.
     */
    private val graphChecked: MutableMap<String, Boolean> = mutableMapOf()
    private val mutex = Mutex()
    /**
     * Set by trySet the first time the cache grows past 200 arenas, so the too_many_arenas metric
     * is reported at most once per cache.
     */
    private val tooManyArenasReported = KAtomicBoolean(false)

    private val statusProvider = ArenasStatusProvider(this)
    internal val graph = ArenasGraph(statusProvider, lifetime, metrics)

    init {
        val arenasInvalidated = FluxId<Array<String>>("arenaUpdate")
        // Lets the flux factory tell the first subscription apart from later re-creations, which
        // need a resync.
        var fluxCreatedFirstTime = true
        lifetime.durableFlux(client, { fluxLt ->
            val result = arenasInvalidated.openFluxChannel(client.apiService, fluxLt) { packet ->
                val callContext = createCallContext(client.apiService)
                // The packet payload must be a JSON array of arena id strings; any other JSON
                // shape makes the cast throw.
                val arenaIds = (packet.json as JsonArray).toElements().map { it.asText() }.toTypedArray()
                ParseResult(arenaIds, callContext, null)
            }
            arenasInvalidated.bindFluxLifetime(client.apiService, fluxLt)
            // The first subscription has missed no updates, so only later re-creations call
            // reconnectExistingArenas.
            if (fluxCreatedFirstTime) {
                fluxCreatedFirstTime = false
            } else {
                reconnectExistingArenas(fluxLt)
            }
            result
        }) { arenaIds ->
            for (arenaId in arenaIds) {
                // Update pings never create arenas: ids not in the cache are logged and skipped.
                val arena = arenas[arenaId]
                if (arena == null) {
                    if (log.isWarnEnabled) {
                        log.warn("received updated ping for not existing arena $arenaId")
                    }
                    continue
                }

                (arena as ClientArenaImpl).updateRequests.trySend(ArenaUpdateRequestType.Update)
            }
        }
    }

    /**
     * Re-sends a load request for each arena that still counts as connected, and hands each server
     * response to that arena's applyConnectResponse.
     */
    private suspend fun reconnectExistingArenas(lt: LifetimeSource) {
        // keep references on existing arena in memory
        val existingArenas = arenas.values.asSequence().filterIsInstance<ClientArenaImpl>().filter {
            // The filter is lazy and runs once, when associateBy walks the sequence; disconnected
            // arenas are marked not ready at that point and left out of the batch.
            val isConnected = it.connected.get()
            if (!isConnected) {
                it.ready.value = false
            }
            if (isConnected && it.doConnectInProgress) {
                if (logger.isDebugEnabled) {
                    logger.debug("There is a race between doConnect and reconnectExistingArenas")
                }
            }
            isConnected
        }
        val existingArenasById = existingArenas.associateBy { it.arenaId }
        // Requests are sorted by id so batching is deterministic. Each request carries the arena's
        // current etag and loadFully flag, and the same values are later passed to
        // applyConnectResponse.
        val loadArenaRequests = existingArenasById.values.sortedBy { it.arenaId }.map {
            LoadArenaRequest(it.arenaId, it.etag.asString(), it.loadFully.value, null)
        }
        var chunks = 0
        coroutineScope {
            // Batches of 100: for example, 250 arenas give three loadArenas calls of 100, 100 and
            // 50, and chunks ends at 3.
            loadArenaRequests.chunked(100).forEach { requests ->
                chunks++
                val requestsMap = requests.associateBy { it.arenaId }
                createRefService(client.apiService).loadArenas(requests).forEach { response ->
                    val request = requestsMap[response.arenaId]!!
                    val arena = existingArenasById[response.arenaId]!!
                    // Each response is applied in its own coroutine on the JVM dispatcher, tied to
                    // the flux lifetime, so the next batch does not wait for it.
                    launchWithContext(lt, dispatchJvm) {
                        arena.applyConnectResponse(request.etag, request.loadFully, response)
                    }
                }
                // Yields between batches so that other coroutines can run during a large resync.
                yield()
            }
        }
        metrics?.report {
            recordConnect(this, loadArenaRequests.size, "reconnectExistingArenas")
            setMessage("top: ${existingArenasById.values.topByType().joinToString { (prefix, count) -> "$prefix($count)" }}, totalCacheSize = ${arenas.size}")
            addMetric("chunks", chunks.toLong(), Severity.NONE)
        }
    }

    /**
     * Falls back to a semi-loaded lookup when the arena is not cached. The cast throws for a
     * TombstoneArena. An empty server reply becomes a Failed response with
     * NoServerResponse("connect").
     */
    public suspend fun ensureArenaConnected(arenaId: String) {
        val arena = (arenas[arenaId] ?: lookupArena(arenaId, "ensureArenaConnected", false)) as ClientArenaImpl
        val etag = arena.etag.asString()
        val loadFully = arena.loadFully.value
        val response: ArenaResponse = createRefService(client.apiService).loadArenas(listOf(
            LoadArenaRequest(arenaId, etag, loadFully, null)
        )).firstOrNull() ?: ArenaResponse.Failed(arenaId, ClientFailureReason.NoServerResponse("connect"))
        arena.applyConnectResponse(etag, loadFully, response)
    }

    /**
     * Breadth-first walk from the preloaded arena over its validated references, then marks every
     * reached arena as checked. Nothing happens when compute returns null.
     */
    private suspend fun ensurePreloaded(arenaId: String) {
        val arena = preloadedCache.compute(arenaId) ?: return

        val visitedArenas = linkedSetOf(arena)
        val queue = ArrayDeque<PreloadedArena>()
        queue.addLast(arena)
        while (queue.isNotEmpty()) {
            val current = queue.removeFirst()
            val references = current.validateReferences(preloadedCache)
            for (reference in references) {
                // The insertion-ordered set deduplicates arenas, so cycles in the reference graph
                // do not loop.
                if (visitedArenas.add(reference)) { // we didn't see this arena yet
                    queue.addLast(reference)
                }
            }
        }
        visitedArenas.forEach {
            it.referencedArenasChecked()
        }
    }

    /**
     * Returns the cached arena or creates it, together with any arenas reachable from it through
     * persisted references, then queues Connect for the new ones. It throws if a full load is
     * requested for an arena whose full load mode is DISALLOWED.
     */
    public suspend fun lookupArena(arenaId: String, tag: String, loadFully: Boolean): BaseClientArena {
        val connectType = ArenaUpdateRequestType.Connect
        ensureDispatched()

        mutex.withLock {
            arenas[arenaId]?.let {
                // Upgrades a cached semi-loaded arena to a full load. A Connect is sent only if
                // the arena has already loaded; otherwise only the flag changes.
                if (it is ClientArenaImpl && loadFully && !it.loadFully.value) { // current arena is semi-loaded and full is requested
                    checkFullLoadAllowed(it.arena, arenaId) // throws exception if full load is not allowed
                    // full load
                    it.loadFully.value = true
                    if (it.loaded.get()) {
                        it.updateRequests.trySend(connectType)
                    }
                }
                return it
            }
        }

        if (loadFully) {
            // Checked before any arena is created, so a disallowed full load leaves the cache
            // unchanged.
            checkFullLoadAllowed(serializationRegistry.arenaRegistry.findArena(arenaId), arenaId) // throws exception if full load is not allowed
        }

        // The tag is appended with an underscore only when it is non-empty, e.g.
        // "ArenaManager:lookup:A_ui" for arena A with tag "ui".
        val mark = UserTiming.startMark("ArenaManager:lookup:$arenaId${if (tag.isNotEmpty()) "_$tag" else ""}")

        // Persistence applies when all arenas are persisted, or when any arena or plugin
        // persistence key has a prefix that starts this arena id.
        val persistenceEnabled = client.persistenceConfiguration.isEnabled(PersistenceKey.AllArenas) ||
            client.persistenceConfiguration.keys.any {
                when (it) {
                    is ArenaPersistenceKey -> arenaId.startsWith(it.arena.prefix)
                    is ArenaFromPluginKey -> arenaId.startsWith(it.prefix)
                    else -> false
                }
            }
        if (persistenceEnabled) {
            // Note: it's a suspicious call regarding thread safety, we call it without mutex
            ensurePreloaded(arenaId)
        }

        mutex.withLock {
            val preloaded = if (persistenceEnabled) preloadedCache.getArena(arenaId) else null
            // With preloaded data, every reachable referenced arena is brought up; without it,
            // only the requested arena is, and its graph is treated as checked.
            val bringUpList = if (preloaded != null) {
                val referenced = ReferencedArenas(preloaded, arenas)
                referenced.applyResults(graphChecked)
                referenced.reachable.map { it.arenaId }
            }
            else {
                // the arena graph is checked when it's loaded with empty persistence
                graphChecked[arenaId] = true
                listOf(arenaId) // we can't know graph references since there's no persistence
            }

            val createdArenas = ArrayList<BaseClientArena>()
            for (bringUpArenaId in bringUpList) {
                // Another caller may have created some of these arenas between the two locked
                // sections.
                if (arenas.containsKey(bringUpArenaId)) {
                    continue // already loaded
                }

                var restoredData: ArenaRestoredData? = null
                var exceptArchived: Boolean? = null
                var persistence: ArenaPersistence? = null

                if (persistenceEnabled) {
                    // persistence is enabled
                    preloadedCache.requirePreloaded(bringUpArenaId)

                    // getValue throws if no entry exists; the entry itself may be null, and then a
                    // fresh ArenaPersistence is opened for the arena.
                    val gotRestoreResult = preloadedCache.restoreResults.getValue(bringUpArenaId)
                    val refsChecked = graphChecked[bringUpArenaId] ?: error("Arena graph for $bringUpArenaId is not checked")
                    exceptArchived = config.exceptArchived(bringUpArenaId)
                    val restoredDataFromCache = gotRestoreResult?.restoredData
                    val exceptArchivedFromRestoredData = restoredDataFromCache?.exceptArchived
                    persistence = gotRestoreResult?.persistence
                        ?: ArenaPersistence(bringUpArenaId, client.persistence.forArena(bringUpArenaId))

                    // Restored data is reused only if the graph was checked and exceptArchived
                    // matches the stored value. Otherwise the stored persistence is cleared and
                    // the arena starts with no restored data.
                    if (refsChecked && exceptArchived == exceptArchivedFromRestoredData) { // avoid clearing anything if not necessary
                        restoredData = restoredDataFromCache
                    } else {
                        if (exceptArchived != exceptArchivedFromRestoredData) {
                            if (log.isInfoEnabled) log.info("[LOAD_FULLY] Clear persistence for $arenaId, exceptArchived is changed: $exceptArchivedFromRestoredData => $exceptArchived")
                        }
                        gotRestoreResult?.persistence?.clear()
                    }
                }

                val arenaDef = serializationRegistry.arenaRegistry.findArena(bringUpArenaId)
                // Ids containing "__TS__" become TombstoneArena instances, which never receive
                // Connect requests below.
                val arena: BaseClientArena = if (bringUpArenaId.contains("__TS__")) TombstoneArena(
                    bringUpArenaId,
                    arenaDef,
                    persistence,
                    restoredData,
                    lifetime,
                    tag,
                ) else ClientArenaImpl(
                    lifetime,
                    bringUpArenaId,
                    arenaDef,
                    client,
                    manager,
                    serializationRegistry,
                    metrics,
                    arenasService,
                    graph,
                    statusProvider,
                    config,
                    bringUpArenaId == arenaId && loadFully, // only the current arena is loaded fully!
                    persistence,
                    restoredData,
                    tag,
                    exceptArchived,
                )
                arenas[bringUpArenaId] = arena
                createdArenas.add(arena)

                if (persistenceEnabled) {
                    preloadedCache.requirePreloaded(bringUpArenaId)
                    // Drops the consumed restore result so that a later lookup cannot reuse stale
                    // data.
                    preloadedCache.restoreResults.remove(bringUpArenaId)
                }
            }

            // Connect is queued only after all arenas in the batch are in the map, so the
            // references between them already resolve.
            createdArenas.filterIsInstance<ClientArenaImpl>().forEach { it.updateRequests.trySend(connectType) }

            if (arenas.size > 200 && tooManyArenasReported.trySet()) {
                metrics?.report {
                    setSize(arenas.size)
                    setAction("too_many_arenas")
                }
            }

            UserTiming.reportWithoutData(mark)
        }

        // Normally the requested arena is present at this point; this guards against it missing.
        val currentArena = arenas[arenaId] ?: error("lookupArena failed to load arena $arenaId")

        // Covers a full-load request for an arena that another caller created and loaded in the
        // meantime.
        if (currentArena is ClientArenaImpl && loadFully && currentArena.loaded.get()) {
            currentArena.updateRequests.trySend(connectType)
        }
        return currentArena
    }

    private fun checkFullLoadAllowed(arena: Arena<*>?, arenaId: String) {
        // An arena with no definition counts as SEMI_ALLOWED, so only an explicit DISALLOWED
        // throws an IllegalStateException.
        val fullLoadMode = arena?.fullLoadMode ?: ArenaFullLoadMode.SEMI_ALLOWED
        if (fullLoadMode == ArenaFullLoadMode.DISALLOWED) {
            error("Arena full load is disallowed: ArenaId=$arenaId")
        }
    }

    /**
     * Nullable, unlocked lookup; getArena below is the variant that throws when the id is missing.
     */
    internal fun findArena(arenaId: String): BaseClientArena? = arenas[arenaId]

    internal fun getArena(arenaId: String): BaseClientArena =
        arenas[arenaId] ?: error("Arena is not found in cache, arenaId = $arenaId")

    public companion object
}
