/*
 * Sends RPCs over the transport and turns each reply into a result plus client-side effects. All
 * of the call methods lead to the parser-taking makeCall. That method marks the call as pending
 * under a mutex, sends it, and parses the payload in the reply callback. It then deserializes
 * arena updates, resolves preloaded refs through the arena manager and applies the updates as
 * optimistic records; when a response is present, it also folds the server stats into ApiTracker's
 * running totals. The call, callNotNull and *Defaults overloads, in the class and the companion,
 * only fill in defaults and cast the result, while arena ids fired on rpcSignal go to the flux
 * service in batches.
 */
package circlet.platform.client

import androidx.profileinstaller.CommonHelpers

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Mark
import circlet.platform.api.PacketMeta
import circlet.platform.api.UserTiming
import circlet.platform.api.nowMillis
import circlet.platform.api.parseRefSelector
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.FluxServiceProxy
import circlet.platform.api.services.impl.asFluxService
import circlet.platform.client.arenas.ClientArenaImpl
import circlet.platform.client.arenas.OptimisticRecord
import circlet.platform.client.arenas.ResolveStatsContextElement
import circlet.platform.client.arenas.parseEtag

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

import runtime.RetryableRpcException
import runtime.RpcException
import runtime.RpcServerRateLimitedException
import runtime.async.KAtomicInteger
import runtime.async.batchedWithTimeout
import runtime.dispatcher
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import runtime.reactive.Signal
import runtime.reactive.SignalImpl

/**
 * Holds no arena state of its own: the arena manager is fetched from arenaManagerProvider on use,
 * and the mutable state is the id counter, the pending-call list and the two signals.
 */
class ApiService(
    lifetime: Lifetime,
    transport: WebSocketTransport,
    val serializationRegistry: ExtendableSerializationRegistry,
    val flagChecker: ApiFlagChecker?,
    val arenaManagerProvider: () -> ClientArenaManager
) {
    /**
     * Each read calls arenaManagerProvider again and nothing is cached here, so the manager can be
     * supplied after construction.
     */
    val arenaManager: ClientArenaManager get() = arenaManagerProvider()
    /**
     * registry, mapper and serializationContext all return the same serializationRegistry under
     * other names.
     */
    val registry: ExtendableSerializationRegistry get() = serializationRegistry
    val mapper: ExtendableSerializationRegistry get() = serializationRegistry
    val serializationContext: ExtendableSerializationRegistry get() = serializationRegistry

    /** Writes [value] into [context] through the serializer registered for its class. */
    fun serialize(value: Any, context: runtime.json.JsonBuilderContext) =
        serializationRegistry.serialize(value, value::class, context)

    /** [serialize] under the name the proxies call it by. */
    fun writeJson(value: Any, context: runtime.json.JsonBuilderContext) = serialize(value, context)

    /**
     * Kept with the wider Transport type, so only Transport's members are used here even though a
     * WebSocketTransport is passed in.
     */
    internal val transport: Transport = transport
    private val lifetime: Lifetime = lifetime

    /**
     * Ids come from one counter per instance that starts at 1 and is shared by all its callers.
     */
    internal fun nextId() = idCounter.getAndIncrement()
    private val idCounter = KAtomicInteger(1)

    /**
     * Without a parser, EmptyParseFn is used, so the payload is read only to check for a literal
     * null and is otherwise ignored.
     */
    suspend fun makeCall(
        serviceName: String,
        methodName: String,
        payload: JsonObjectWrapper,
        enabled: Boolean,
        meta: PacketMeta? = null
    ): Any? {
        return makeCall(serviceName, methodName, payload, enabled, meta, EmptyParseFn)
    }

    suspend fun makeCall(
        serviceName: String,
        methodName: String,
        payload: JsonObjectWrapper,
        enabled: Boolean = true,
        meta: PacketMeta? = null,
        function: suspend (JsonElement, CallContext) -> Any?
    ): Any? {
        // this.enabled is always true, so the flag given to retryOnTimeout equals the enabled
        // argument.
        return retryOnTimeout(lifetime, transport, enabled && this.enabled) {
            // Start time for stats.clientTime; it is taken inside the block, so it covers only the
            // run of the block that produced the reply.
            val startNow = nowMillis()
            val call = ApiTracker.Call(serviceName, methodName, payload, meta, null, System.currentTimeMillis(), ApiTracker.nextCallSequence())
            // The key is added before sending so that concurrent calls count this one as pending;
            // pendingServices is a list, so two calls with the same key each add an entry and each
            // removal takes out one.
            callMutex.withLock { pendingServices.add(call.mark.key) }
            val requestMark = UserTiming.startMark("${call.mark.key}: request")
            var mark: Mark? = null
            var pendingCount = 0
            val resp = try {
                transport.call(
                    "$serviceName/$methodName",
                    payload,
                    meta,
                    null
                ) { packet1 ->
                    val context = createCallContext(this)
                    // The request mark ends and the response mark starts when the reply callback
                    // runs, so the request time spans from before sending to the reply.
                    UserTiming.reportWithoutData(requestMark)
                    mark = UserTiming.startMark("${call.mark.key}: response")
                    val parser = UserTiming.startMark("${call.mark.key}: parse")
                    val payload = packet1.payload
                    // A payload that is a JSON value with text null yields a null result without
                    // calling the parser; any other payload goes to the parser with the fresh
                    // context.
                    val res = if (payload is JsonValue && payload.asValue().asText() == "null") null else function(payload, context)
                    // Extra ref selectors sent with the packet are parsed and handed to
                    // context.refFromSelector after the parser has run, on the same context as the
                    // payload.
                    packet1.extraRefs?.forEach { refSelector ->
                        val ref = parseRefSelector(refSelector)
                        context.refFromSelector<ARecord>(ref)
                    }
                    UserTiming.reportWithoutData(parser)
                    ParseResult(res, context, packet1)
                }
            } catch (t: RpcServerRateLimitedException) {
                // A rate-limit failure is published on liveSignal and then rethrown unchanged;
                // other exceptions pass through without a signal.
                liveSignal.fire(t)
                throw t
            } finally {
                // The finally block runs on success and on failure, so a key added to
                // pendingServices is always removed. Before removal, the number of pending calls,
                // this one included, is kept for the stats.
                callMutex.withLock {
                    pendingCount = pendingServices.size
                    pendingServices.remove(call.mark.key)
                }
            }
            val deserializeMark = UserTiming.startMark("${call.mark.key}: deserialize")
            // Groups the arena updates by arena id, each wrapping adding one inner list. Example:
            // two wrappings for arena a with 3 and 2 records give a to [[3 records], [2 records]],
            // later flattened to 5 records for one applyOptimisticRecords call. With no updates
            // this is null and the lookup step below does nothing.
            val updatesAsRecords = resp.updates?.let { arenaLoadResponseWrappings ->
                val initial = mutableMapOf<String, MutableList<List<OptimisticRecord>>>()
                for (arenaLoadResponseWrapping in arenaLoadResponseWrappings) {
                    val rv = initial.getOrPut(arenaLoadResponseWrapping.arenaId) { mutableListOf() }
                    // One etag per wrapping is shared by all of its records.
                    val etag = parseEtag(arenaLoadResponseWrapping.etag)
                    val optRecords = arenaLoadResponseWrapping.records.map { jsonElement ->
                        val entityStr = (getElement("className", jsonElement) as JsonValue?)?.asText()
                        val entityMark = UserTiming.startMark("${call.mark.key}: deserialize $entityStr")
                        // Records the registry cannot deserialize come back null and are dropped
                        // by filterNotNull; a result that is not an ARecord makes the cast throw
                        // ClassCastException.
                        val record = serializationRegistry
                            .tryDeserializeWithRegistry(jsonElement, resp.value.context)
                            ?.let {
                                OptimisticRecord(it as ARecord, etag)
                            }
                        UserTiming.reportWithoutData(entityMark)
                        return@map record
                    }.filterNotNull()
                    rv.add(optRecords)
                }
                initial
            }
            UserTiming.reportWithoutData(deserializeMark)
            val arenasResolve = UserTiming.startMark("${call.mark.key}: arenas resolve")
            // With resolve stats on the call, resolution runs with a ResolveStatsContextElement in
            // the coroutine context; otherwise the same resolveRefs call runs in the current
            // context.
            val resolveStats = call.resolveStats
            if (resolveStats == null)
                // The preloaded refs of the call context are resolved before the arena updates are
                // applied below.
                arenaManager.resolveRefs(resp.value.context.preloadedRefs.toList(), false, call.mark.key)
            else
                withContext(ResolveStatsContextElement(resolveStats)) {
                    arenaManager.resolveRefs(resp.value.context.preloadedRefs.toList(), false, call.mark.key)
                }

            UserTiming.reportWithoutData(arenasResolve)

            val arenasLookupMark = UserTiming.startMark("${call.mark.key}: arenas lookup")
            // Each arena is looked up by id and cast to ClientArenaImpl, which throws if the
            // manager returns another implementation; all of that arena's batches are applied in
            // one call.
            updatesAsRecords?.forEach { (arenaKey, records) ->
                val arenaSpecificMark = UserTiming.startMark("${call.mark.key}: $arenaKey arena lookup")
                (arenaManager
                    .resolveArena(arenaKey) as ClientArenaImpl)
                    .applyOptimisticRecords(records.flatten(), false)
                UserTiming.reportWithoutData(arenaSpecificMark)
            }
            UserTiming.reportWithoutData(arenasLookupMark)
            val response = resp.value.response
            // Stats and timing reports are made only when the parse result carries a response;
            // otherwise the value is returned directly.
            if (response != null) {
                response.stats?.let {
                    // Client time covers sending, parsing, deserializing, ref resolution and arena
                    // updates: started at 1000 and ending at 1250 gives 250.
                    val totalTime = nowMillis() - startNow
                    it.clientTime = totalTime
                }
                val extraData = response.payload
                val updates = response.updates
                call.serverStatsProperty.value = response.stats
                // concurrentCalls counts this call too, since the size was taken before removal:
                // with two other calls pending it is 3.
                call.serverStatsProperty.value?.concurrentCalls = pendingCount
                call.extraData = extraData
                call.updates = updates
                // The totals are read and replaced under a lock on serverStats, so two calls
                // finishing together do not lose an increment.
                synchronized(ApiTracker.serverStats) {
                    val v = ApiTracker.serverStats.value
                    // Calls grow by 1, and queries, time and size by this call's values or 0 when
                    // absent; tokens remaining keep the smaller known value, e.g. previous 40 and
                    // this call 25 give 25, previous null and 25 give 25, both null give null.
                    val stats3 = BriefServerStats(
                        v.callsCount + 1,
                        v.queriesCount + (call.serverStatsProperty.value?.dbQueries?.size ?: 0),
                        v.timeSpent + (call.serverStatsProperty.value?.timeSpent ?: 0),
                        v.responseSize + (call.serverStatsProperty.value?.responseSize ?: 0),
                        call.shouldReport(),
                        arrayOf(v.limitsTokensRemaining, call.serverStatsProperty.value?.limitsTokensRemaining).filterNotNull().minOrNull()
                    )
                    ApiTracker.serverStats.value = stats3
                }

                // The response mark is reported only on this branch, and mark stays null if the
                // reply callback never ran.
                mark?.let {
                    UserTiming.report(mark = it, data = "")
                }

                // The call's own mark carries the server timeSpent as text, or an empty string
                // without stats.
                UserTiming.report(
                    mark = call.mark,
                    data = call.serverStatsProperty.value?.timeSpent?.let { timeSpent ->
                        "$timeSpent"
                    } ?: ""
                )

            }
            // The parsed value is returned whether or not the response branch ran.
            resp.value.value
        }
    }

    // Arena ids are batched and handed to the flux service to be watched.
    val rpcSignal = SignalImpl<String>()

    /**
     * Runs at construction, so batching starts with the service and is tied to its lifetime.
     */
    init {
        rpcSignal.batchedWithTimeout(lifetime, 100, dispatcher) { arenaIds ->
            try {
                asFluxService().watchArenas(arenaIds)
            } catch (t: RpcException) {
                log.error(t)
            } catch (t: RetryableRpcException) {
                log.error(t)
            }
        }
    }

    /**
     * Tells the server that nobody listens to the flux any more.
     */
    fun fluxTerminated(fluxId: String) {
        // Returns at once; the terminate call runs in a coroutine of the service lifetime, and its
        // RPC failures are only logged.
        lifetime.launch(dispatcher) {
            // A flux service that is not a FluxServiceProxy makes the cast throw
            // ClassCastException, which is not caught here.
            try {
                (asFluxService() as FluxServiceProxy).terminateFlux(fluxId)
            } catch (t: RpcException) {
                log.error(t)
            } catch (t: RetryableRpcException) {
                log.error(t)
            }
        }
    }

    /**
     * A null result, whether from a literal null payload or from the parser, throws
     * IllegalStateException naming the service and method.
     */
    suspend fun makeCallNotNull(
        serviceName: String,
        methodName: String,
        payload: JsonObjectWrapper,
        enabled: Boolean,
        meta: PacketMeta? = null,
        function: suspend (JsonElement, CallContext) -> Any?
    ): Any {
        return makeCall(serviceName, methodName, payload, enabled, meta, function)
            ?: error("RPC $serviceName/$methodName returns 'null' unexpectedly")
    }

    /**
     * Discards the result; isBackgroundCall is passed on as makeCall's enabled flag.
     */
    suspend fun call(
        serviceName: String,
        methodName: String,
        payload: JsonObjectWrapper,
        isBackgroundCall: Boolean = true,
        meta: PacketMeta? = null
    ) {
        makeCall(serviceName, methodName, payload, isBackgroundCall, meta)
    }

    /**
     * The cast is unchecked, so a parser result of the wrong type surfaces only where the caller
     * uses T.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> call(
        serviceName: String,
        methodName: String,
        payload: JsonObjectWrapper,
        isBackgroundCall: Boolean = true,
        meta: PacketMeta? = null,
        parser: suspend (JsonElement, CallContext) -> T
    ): T = makeCall(serviceName, methodName, payload, isBackgroundCall, meta, parser) as T

    /**
     * Null is rejected by makeCallNotNull before the unchecked cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Any> callNotNull(
        serviceName: String,
        methodName: String,
        payload: JsonObjectWrapper,
        isBackgroundCall: Boolean = true,
        meta: PacketMeta? = null,
        parser: suspend (JsonElement, CallContext) -> T?
    ): T = makeCallNotNull(serviceName, methodName, payload, isBackgroundCall, meta, parser) as T

    // The proxies' calls with the defaults filled in: no meta, and a background call unless told otherwise.
    suspend fun callDefaults(serviceName: String, methodName: String, payload: JsonObjectWrapper, isBackgroundCall: Boolean = true) =
        call(serviceName, methodName, payload, isBackgroundCall)

    suspend fun <T : Any> callNotNullDefaults(serviceName: String, methodName: String, payload: JsonObjectWrapper, isBackgroundCall: Boolean = true, parser: suspend (JsonElement, CallContext) -> T?): T =
        callNotNull(serviceName, methodName, payload, isBackgroundCall, null, parser)

    /**
     * Always a background call with no meta.
     */
    suspend fun <T> callWithParserDefaults(serviceName: String, methodName: String, payload: JsonObjectWrapper, parser: suspend (JsonElement, CallContext) -> T): T =
        call(serviceName, methodName, payload, true, null, parser)

    suspend fun <T> callForResult(serviceName: String, methodName: String, payload: JsonObjectWrapper, isBackgroundCall: Boolean = true, parser: suspend (JsonElement, CallContext) -> T): T =
        call(serviceName, methodName, payload, isBackgroundCall, null, parser)

    suspend fun <T> callWithParser(serviceName: String, methodName: String, payload: JsonObjectWrapper, isBackgroundCall: Boolean = true, parser: suspend (JsonElement, CallContext) -> T): T =
        call(serviceName, methodName, payload, isBackgroundCall, null, parser)

    suspend fun <T> callWithResult(serviceName: String, methodName: String, payload: JsonObjectWrapper, isBackgroundCall: Boolean = true, parser: suspend (JsonElement, CallContext) -> T): T =
        call(serviceName, methodName, payload, isBackgroundCall, null, parser)

    // Parsers that read the reply alone, without its call context.
    @JvmName("callNotNullDefaultsOfReply")
    suspend fun <T : Any> callNotNullDefaults(serviceName: String, methodName: String, payload: JsonObjectWrapper, isBackgroundCall: Boolean = true, parser: suspend (JsonElement) -> T?): T =
        callNotNullDefaults(serviceName, methodName, payload, isBackgroundCall) { json, _ -> parser(json) }

    /**
     * Adapts a parser that takes only the reply by ignoring the context, and the JvmName gives
     * this overload its own JVM method name.
     */
    @JvmName("callForResultOfReply")
    suspend fun <T> callForResult(serviceName: String, methodName: String, payload: JsonObjectWrapper, isBackgroundCall: Boolean = true, parser: suspend (JsonElement) -> T): T =
        callForResult(serviceName, methodName, payload, isBackgroundCall) { json, _ -> parser(json) }

    /**
     * Always true, so it never disables a call.
     */
    private val enabled = true

    /**
     * Fired by makeCall with each rate-limit exception just before it is rethrown.
     */
    val liveSignal: SignalImpl<RpcServerRateLimitedException> = CommonHelpers.newSignal(Signal)

    /**
     * Guards pendingServices, which makeCall reads and changes only under this lock.
     */
    private val callMutex = Mutex()
    private val pendingServices = mutableListOf<String>()

    /**
     * Static forms that forward to the instance methods on service with the same defaults.
     */
    companion object {
        // Parser that ignores the response payload.
        val EmptyParseFn: (JsonElement, CallContext) -> Unit = { _, _ -> }

        // The same calls in the static form, with the service as the first argument.
        suspend fun <T> call(service: ApiService, serviceName: String, methodName: String, payload: JsonObjectWrapper, isBackgroundCall: Boolean = true, parser: suspend (JsonElement, CallContext) -> T): T =
            service.call(serviceName, methodName, payload, isBackgroundCall, null, parser)

        suspend fun <T : Any> callNotNull(service: ApiService, serviceName: String, methodName: String, payload: JsonObjectWrapper, isBackgroundCall: Boolean = true, parser: suspend (JsonElement, CallContext) -> T?): T =
            service.callNotNull(serviceName, methodName, payload, isBackgroundCall, null, parser)

        suspend fun call(service: ApiService, serviceName: String, methodName: String, payload: JsonObjectWrapper, isBackgroundCall: Boolean = true) =
            service.call(serviceName, methodName, payload, isBackgroundCall)

        suspend fun <T> callWithResult(service: ApiService, serviceName: String, methodName: String, payload: JsonObjectWrapper, isBackgroundCall: Boolean = true, parser: suspend (JsonElement, CallContext) -> T): T =
            service.callWithResult(serviceName, methodName, payload, isBackgroundCall, parser)

        suspend fun callDefaults(service: ApiService, serviceName: String, methodName: String, payload: JsonObjectWrapper, isBackgroundCall: Boolean = true) =
            service.callDefaults(serviceName, methodName, payload, isBackgroundCall)

        suspend fun <T : Any> callNotNullDefaults(service: ApiService, serviceName: String, methodName: String, payload: JsonObjectWrapper, isBackgroundCall: Boolean = true, parser: suspend (JsonElement, CallContext) -> T?): T =
            service.callNotNullDefaults(serviceName, methodName, payload, isBackgroundCall, parser)

        suspend fun <T> callWithParserDefaults(service: ApiService, serviceName: String, methodName: String, payload: JsonObjectWrapper, parser: suspend (JsonElement, CallContext) -> T): T =
            service.callWithParserDefaults(serviceName, methodName, payload, parser)

        suspend fun <T> callForResult(service: ApiService, serviceName: String, methodName: String, payload: JsonObjectWrapper, isBackgroundCall: Boolean = true, parser: suspend (JsonElement, CallContext) -> T): T =
            service.callForResult(serviceName, methodName, payload, isBackgroundCall, parser)

        suspend fun <T> callWithParser(service: ApiService, serviceName: String, methodName: String, payload: JsonObjectWrapper, isBackgroundCall: Boolean = true, parser: suspend (JsonElement, CallContext) -> T): T =
            service.callWithParser(serviceName, methodName, payload, isBackgroundCall, parser)

        @JvmName("callNotNullDefaultsOfReply")
        suspend fun <T : Any> callNotNullDefaults(service: ApiService, serviceName: String, methodName: String, payload: JsonObjectWrapper, isBackgroundCall: Boolean = true, parser: suspend (JsonElement) -> T?): T =
            service.callNotNullDefaults(serviceName, methodName, payload, isBackgroundCall, parser)

        @JvmName("callForResultOfReply")
        suspend fun <T> callForResult(service: ApiService, serviceName: String, methodName: String, payload: JsonObjectWrapper, isBackgroundCall: Boolean = true, parser: suspend (JsonElement) -> T): T =
            service.callForResult(serviceName, methodName, payload, isBackgroundCall, parser)
    }
}
