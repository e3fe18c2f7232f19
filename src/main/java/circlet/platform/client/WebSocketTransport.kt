/*
 * Multiplexes RPC calls and push subscriptions over one stable WebSocket connection. call stores a
 * request under a fresh id in outgoingRpc, sends it and suspends. onMessage removes the entry with
 * the response's id and resumes it; otherwise it routes the packet to the handler subscribed to
 * its path. The maps, the pending callbacks and backOff are all guarded by lock, and helper
 * classes in this package read and change them directly. ConnectionStatusHandler handles status
 * changes, and reconnects lead to resent requests and failed subscriptions.
 */
package circlet.platform.client

import circlet.platform.api.PacketMeta
import circlet.platform.api.RequestPacket
import circlet.platform.api.ResponsePacket
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.writeRequestPacket
import circlet.platform.metrics.product.Metrics
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.onTermination
import runtime.FailureInfo
import runtime.RpcException
import runtime.TimeService
import runtime.defaultDispatcher
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.reactive.MutableProperty
import runtime.reactive.Result
import runtime.routing.ActionCookies
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * RPC over the stable websocket connection: each call goes out as a request packet with a fresh id
 * and is resumed by the response packet with the same id; packets with no pending call go to the
 * push handler subscribed to their path.
 */
class WebSocketTransport(
    lifetime: Lifetime,
    private val connection: WebSocketStableConnection,
    internal val timeService: TimeService,
    private val registry: ExtendableSerializationRegistry,
    private val metrics: Metrics?,
    private val actionCookies: ActionCookies
) : Transport {

    /**
     * The single monitor for every mutable collection and field below, also taken by the helper
     * classes; continuations and handlers are invoked after it is released.
     */
    internal val lock = Any()
    /**
     * Holds pending calls by request id. An entry leaves on response, timeout, cancellation or
     * auth failure, and whoever removes it resumes the continuation, except on cancellation.
     */
    internal val outgoingRpc = HashMap<Int, RpcRequest<*>>()
    /**
     * Holds one handler per path; a later subscribe to the same path replaces the earlier handler.
     */
    internal val subscriptions = HashMap<String, PushHandler<*>>()
    /**
     * Holds actions queued by onReconnected when the connection drops, run once by
     * ConnectionStatusHandler on the next Connected status.
     */
    internal val pendingCallbacks = mutableListOf<() -> Unit>()
    internal var backOff: BackOffProcess? = null
    internal val executor: Lifetime = lifetime

    private val fluxTerminations = HashMap<String, () -> Unit>()
    private val services = HashMap<String, String>()
    /**
     * Incremented under lock so ids are unique and increasing; the first call gets 1.
     */
    private var lastId = 0

    override val status: MutableProperty<ConnectionStatus> get() = connection.status

    init {
        // Each received packet goes through MessageErrorHandler, so an exception while handling
        // one packet is logged rather than thrown out of this loop.
        connection.received.launchForEach(lifetime, defaultDispatcher()) { packet ->
            MessageErrorHandler(this@WebSocketTransport).invoke(packet)
        }
        connection.status.forEach(ConnectionStatusHandler(this@WebSocketTransport), lifetime)
        // Ending the lifetime makes any running BackOffLoop exit at its next check.
        lifetime.onTermination {
            synchronized(lock) { backOff?.state?.stopped = true }
        }
    }

    private fun nextId(): Int = synchronized(lock) { ++lastId }

    override suspend fun <T> call(fn: String, params: runtime.json.JsonObject, meta: PacketMeta?, timeout: Int?, parser: suspend (ResponsePacket) -> T): RpcResponse<T> {
        val packet = RequestPacket(nextId(), fn, params, meta, null, null)
        return suspendCancellableCoroutine { continuation ->
            val request = RpcRequest(packet, continuation, null, timeService.currentTimeMillis(), parser)
            // The entry is stored before send so that even an immediate response finds it.
            synchronized(lock) { outgoingRpc[packet.id] = request }
            // Cancellation drops the entry, so a later response or timer finds nothing to resume.
            continuation.invokeOnCancellation {
                synchronized(lock) { outgoingRpc.remove(packet.id) }
            }
            send(packet)
            // Without a timeout, the call waits until a response, cancellation or auth failure.
            if (timeout != null) {
                @Suppress("UNCHECKED_CAST")
                val timer = RpcTimeoutTimer(this, continuation as kotlinx.coroutines.CancellableContinuation<RpcResponse<Any>>, timeout, packet.id)
                timeService.launch(executor, defaultDispatcher(), timeout) { timer.run() }
            }
        }
    }

    override fun <T> subscribe(fn: String, shared: Lifetime, parser: suspend (ResponsePacket) -> T, body: suspend (Result<T>) -> Unit) {
        val handler = PushHandler(parser, body)
        synchronized(lock) { subscriptions[fn] = handler }
        shared.onTermination {
            synchronized(lock) {
                // The identity check keeps a newer handler for the same path from being removed
                // when an older subscription's lifetime ends.
                if (subscriptions[fn] === handler) subscriptions.remove(fn)
            }
        }
    }

    /**
     * Server-side subscriptions do not outlive the socket: after a reconnect each one is failed, so
     * its owner ends it and subscribes again.
     */
    internal fun resubscribe(subscriptions: Map<String, PushHandler<*>>) {
        for ((path, handler) in subscriptions) {
            synchronized(lock) {
                // The handler is removed before its failure is dispatched, so a new subscription
                // made in reaction to that failure is not removed here.
                if (this.subscriptions[path] === handler) this.subscriptions.remove(path)
            }
            @Suppress("UNCHECKED_CAST")
            val dispatch = PushResultDispatch(handler as PushHandler<Any>, Result.Failure(RpcException(FailureInfo("Connection was re-established"), path)))
            // Launched on the transport lifetime so the failure callback runs outside the lock and
            // outside the status handler.
            executor.launch(defaultDispatcher()) { dispatch.run() }
        }
    }

    override fun onFluxTerminated(path: String, lifetime: Lifetime, action: () -> Unit) {
        // A later registration for the same path replaces the earlier action; the identity check
        // below keeps it from being removed by the older lifetime.
        synchronized(lock) { fluxTerminations[path] = action }
        lifetime.onTermination {
            synchronized(lock) {
                if (fluxTerminations[path] === action) fluxTerminations.remove(path)
            }
        }
    }

    override fun register(id: String, fn: String) {
        synchronized(lock) { services[id] = fn }
    }

    /**
     * The action runs once the connection is back after each loss of it within [lifetime].
     */
    override fun onReconnected(id: String, lifetime: Lifetime, action: () -> Unit) {
        // Tracks the previous status so that only a Connected-to-other transition queues the
        // action: Connected, Disconnected, Connecting queues it once, and the next Connected runs
        // it.
        var wasConnected = connection.status.value is ConnectionStatus.Connected
        connection.status.forEach({ status ->
            val connected = status is ConnectionStatus.Connected
            if (wasConnected && !connected && !lifetime.isTerminated) {
                synchronized(lock) { pendingCallbacks.add(action) }
            }
            wasConnected = connected
        }, lifetime)
    }

    internal fun send(packet: RequestPacket) {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        writeRequestPacket(packet, JsonBuilderContext(node, factory, objectMapper), registry)
        connection.send(JsonObjectWrapper(node))
    }

    internal suspend fun onMessage(packet: ResponsePacket) {
        // Pending calls are matched first, and only packets with no pending id reach
        // subscriptions.
        val request = synchronized(lock) { outgoingRpc.remove(packet.id) }
        if (request != null) {
            completeRequest(request, packet)
            return
        }
        val handler = synchronized(lock) { subscriptions[packet.path] }
        val failure = packet.failure
        if (failure != null) {
            // A failure packet ends the flux for its path, and the termination action is removed
            // and run once even when no handler is subscribed.
            synchronized(lock) { fluxTerminations.remove(packet.path) }?.invoke()
        }
        if (handler == null) {
            if (logger.isDebugEnabled()) logger.debug("No receiver for packet ${packet.id} on ${packet.path}")
            return
        }
        @Suppress("UNCHECKED_CAST")
        handler as PushHandler<Any?>
        val result: Result<Any?> =
            if (failure != null) Result.Failure(RpcException(failure, packet.path))
            else try {
                Result.Success(handler.responseHandler(packet))
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.Failure(e)
            }
        handler.resultHandler(result)
    }

    private suspend fun <T> completeRequest(request: RpcRequest<T>, packet: ResponsePacket) {
        val failure = packet.failure
        if (failure != null) {
            // A server failure resumes the caller with an RpcException carrying the request's
            // path.
            request.continuation.resumeWithException(RpcException(failure, request.requestPacket.path))
            return
        }
        val value = try {
            request.parser(packet)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Throwable) {
            // A parser error resumes the caller with the thrown exception instead of a response.
            request.continuation.resumeWithException(e)
            return
        }
        request.continuation.resume(RpcResponse(value, packet.stats, packet.updates, packet.payload))
    }

    /**
     * A running back-off of unanswered requests; [BackOffLoop] runs until [state] is stopped.
     */
    internal class BackOffProcess(val delayMillis: Int) {
        val state = BackOffState()
    }

    internal class BackOffState {
        /**
         * Set from the lifetime termination under lock but read by BackOffLoop without it, so
         * volatile keeps the change visible.
         */
        @Volatile
        var stopped: Boolean = false
    }
}
