/*
 * Keeps one arena's records in step with the server through one coroutine that takes requests from
 * an unbounded channel in turn, so the requests it handles never overlap. A Connect loads from the
 * cached etag, and once an Update or TooManyUpdates answer to it is applied, it sets the
 * connected, loaded, initialized and ready flags and signals the status provider. Update requests
 * are dropped until then. The records in each answer are deserialized, added to the arenas graph
 * and handed to the swappable ClientArenaState, and the changes it returns go to subscribers.
 * Optimistic and attached records skip the state and write the cache directly.
 */
package circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenaResponse
import circlet.platform.client.ArenaDebugInfo
import circlet.platform.client.ArenaManager
import circlet.platform.client.ArenaPersistence
import circlet.platform.client.KCircletClient
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.ServerResolvedRecordDeserializer
import circlet.platform.client.UpdateKind
import circlet.platform.client.circlet.platform.client.arenas.ArenaUpdateRequest
import circlet.platform.client.circlet.platform.client.arenas.ArenaUpdateRequestType
import circlet.platform.client.circlet.platform.client.arenas.ArenaUpdateResponse
import circlet.platform.client.circlet.platform.client.arenas.ArenasGraph
import circlet.platform.client.circlet.platform.client.arenas.ArenasService
import circlet.platform.client.circlet.platform.client.arenas.ArenasStatusProvider
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena
import circlet.platform.client.circlet.platform.client.arenas.ClientArenaConfig
import circlet.platform.client.circlet.platform.client.arenas.ClientArenaState
import circlet.platform.client.circlet.platform.client.arenas.ClientArenaSubscriptions
import circlet.platform.client.circlet.platform.client.arenas.addRecords
import circlet.platform.client.circlet.platform.client.arenas.create
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.defaultDispatcher
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An arena kept in step with the server: requests sent to [updateRequests] connect it (load from
 * its etag) or fetch the updates the server announced, and the arena state applies each response
 * to the records cache and tells the subscribers what changed.
 */
internal class ClientArenaImpl(
    lifetime: Lifetime,
    override val arenaId: String,
    override val arena: Arena<*>?,
    private val client: KCircletClient,
    private val manager: ArenaManager,
    private val serializationRegistry: ExtendableSerializationRegistry,
    private val metrics: ArenaMetrics?,
    private val arenasService: ArenasService,
    private val graph: ArenasGraph,
    private val statusProvider: ArenasStatusProvider,
    private val config: ClientArenaConfig,
    loadFully: Boolean,
    persistence: ArenaPersistence?,
    restoredData: ArenaRestoredData?,
    tag: String?,
    private val exceptArchived: Boolean?
) : BaseClientArena(tag, lifetime) {

    override val recordsCache = ClientArenaRecordsCache(arenaId, persistence, exceptArchived)
    override val subscriptions = ClientArenaSubscriptions()

    /**
     * Unlimited capacity means a send never suspends. The channel is closed when the lifetime
     * ends, which ends the consuming loop started in init.
     */
    val updateRequests = Channel<ArenaUpdateRequestType>(Channel.UNLIMITED)
    /**
     * Only markConnected sets this flag. Until it is set, process drops Update requests.
     */
    val connected = AtomicBoolean(false)
    /**
     * Only markConnected sets this flag. A Connect passes !loaded as its third argument, so only
     * connects made before the first success count as initial loads.
     */
    val loaded = AtomicBoolean(false)
    /**
     * Also set by a Failed answer, so it turns true even when loading fails and connected stays
     * false.
     */
    val ready = PropertyImpl(false)
    val loadFully = PropertyImpl(loadFully)

    /**
     * True only while a Connect request loads and applies its answer. It is reset in a finally
     * block even when the load throws, and it is volatile so other threads read the current value.
     */
    @Volatile
    var doConnectInProgress = false

    /**
     * Starts true when data was restored; otherwise it turns true on the first successful connect.
     */
    private val initialized = PropertyImpl(restoredData != null)
    // An arena with nothing restored (no known etag) is updating from its creation, which queues its
    // first connect, until that connect is processed, so awaitLoaded waits for its records.
    private val updating = PropertyImpl((restoredData?.etag ?: EtagUnknown) == EtagUnknown)
    /**
     * A var because a Connect request carries a callback that replaces the state while its answer
     * is applied.
     */
    private var state: ClientArenaState = create(restoredData?.etag ?: EtagUnknown, manager, lifetime)

    override val isInitialized: Property<Boolean> get() = initialized
    override val isUpdating: Property<Boolean> get() = updating
    override val isLoaded: Property<Boolean> get() = ready

    override val etag: Etag get() = recordsCache.etag

    /**
     * A fully loaded arena already holds every record, so a full resolve need not ask for them.
     */
    override val isSkippedInFullResolve: Boolean
        get() = loadFully.value && loaded.get()

    init {
        // The restore runs before the loop starts, so the first request reads the restored etag
        // from the cache.
        restoredData?.let { state.restore(recordsCache, it) }
        lifetime.launch(defaultDispatcher) {
            // The loop suspends while the channel is empty and ends once it is closed.
            for (request in updateRequests) {
                process(request)
            }
        }
        lifetime.onTermination { updateRequests.close() }
    }

    private suspend fun process(type: ArenaUpdateRequestType) {
        // Stays true until the finally block below, including the early return taken by an Update
        // that arrives before the first connect.
        updating.value = true
        try {
            when (type) {
                ArenaUpdateRequestType.Connect -> {
                    doConnectInProgress = true
                    try {
                        // The etag is read when the request is processed, not when it was queued,
                        // so a connect sent before earlier updates were applied starts from the
                        // newer etag.
                        val etag = recordsCache.etag.asString()
                        val fully = loadFully.value
                        applyConnectResponse(etag, fully, arenasService.loadArena(arenaId, etag, fully, exceptArchived))
                    } finally {
                        doConnectInProgress = false
                    }
                }
                ArenaUpdateRequestType.Update -> {
                    // updates before the first connect are covered by the connect itself
                    if (!connected.get()) return
                    val etag = recordsCache.etag.asString()
                    apply(arenasService.loadBatchedArena(arenaId, etag, loadFully.value), ArenaUpdateRequest.Update(etag))
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so lifetime termination stops the loop. Any other failure
            // is only logged, and the next queued request still runs.
            throw e
        } catch (e: Throwable) {
            logger.error("[$arenaId] ${type.name} failed", e)
        } finally {
            updating.value = false
        }
    }

    suspend fun applyConnectResponse(etag: String, loadFully: Boolean, response: ArenaResponse) {
        // For example, the first connect passes true here; after a success sets loaded, any later
        // connect passes false.
        val request = ArenaUpdateRequest.Connect(etag, loadFully, !loaded.get()) { newState -> state = newState }
        apply(response, request)
    }

    private suspend fun apply(response: ArenaResponse, request: ArenaUpdateRequest) {
        when (response) {
            is ArenaResponse.Update -> {
                // The etag comes from the response, and each deserialized record is paired with
                // it.
                val actualEtag = parseEtag(response.etag)
                val deserializer = ServerResolvedRecordDeserializer()
                val resolved = response.records.map { deserializer.deserialize(it to actualEtag, manager, serializationRegistry) }
                graph.addRecords(resolved)
                val changed = state.applyUpdateResponse(recordsCache, ArenaUpdateResponse(resolved, actualEtag, response.full, request))
                // Runs after the state has applied the answer and before subscribers hear of the
                // changes, so a listener already sees the arena as connected.
                if (request is ArenaUpdateRequest.Connect) markConnected()
                subscriptions.publish(changed, UpdateKind.CHANGES_ON_SERVER)
            }
            is ArenaResponse.TooManyUpdates -> {
                // The server sends only a newer etag here, so the cache moves to it without
                // records and nothing is published.
                state.updateEtag(recordsCache, parseEtag(response.actualEtag), null)
                if (request is ArenaUpdateRequest.Connect) markConnected()
            }
            is ArenaResponse.Failed -> {
                // Connected stays false, so Update requests are dropped until a later Connect
                // succeeds.
                logger.warn("[$arenaId] ${request.errorMessage()}: ${response.reason}")
                ready.value = true
            }
        }
    }

    private fun markConnected() {
        connected.set(true)
        loaded.set(true)
        initialized.value = true
        ready.value = true
        statusProvider.statusSignal.fire(arenaId to true)
    }

    /**
     * Records changed on the client before the server confirms them; a server copy newer than
     * [OptimisticRecord.etag] replaces them.
     */
    fun applyOptimisticRecords(records: List<OptimisticRecord>, persist: Boolean) {
        // An empty list publishes nothing.
        if (records.isEmpty()) return
        for (optimistic in records) {
            val id = optimistic.record.id
            // Only the optimistic half of the entry is replaced; any server copy already cached is
            // kept beside it.
            recordsCache.records[id] = Record(optimistic, recordsCache.records[id]?.server)
        }
        subscriptions.publish(records.map { it.record }, UpdateKind.OPTIMISTIC)
    }

    override fun applyBatch(records: List<ARecord>) {
        // Each record is stamped with the cache's current etag.
        applyOptimisticRecords(records.map { OptimisticRecord(it, recordsCache.etag) }, false)
    }

    override fun attachRecords(records: List<ARecord>) {
        for (record in records) {
            // The mirror of applyOptimisticRecords: the server half is replaced and any pending
            // optimistic copy is kept.
            recordsCache.records[record.id] = Record(recordsCache.records[record.id]?.optimistic, ServerRecord.Actual(record, false, null))
        }
        subscriptions.publish(records, UpdateKind.REF_RESOLVED)
    }

    override suspend fun addResolvedRecords(records: List<ResolvedRecord>): Collection<ARecord> {
        graph.addRecords(records)
        // The graph gets the records before the state resolves them into the cache; the result is
        // what the state reports.
        return state.resolveRecords(recordsCache, records)
    }

    override fun getDebugInfo(): ArenaDebugInfo {
        // LIVE only after a successful connect; a Failed answer leaves the arena DISCONNECTED.
        val status = if (connected.get()) ArenaDebugInfo.ArenaStatus.LIVE else ArenaDebugInfo.ArenaStatus.DISCONNECTED
        return ArenaDebugInfo(arenaId, recordsCache.countNotArchived(), tag, connected.get(), recordsCache.toString(), status)
    }
}
