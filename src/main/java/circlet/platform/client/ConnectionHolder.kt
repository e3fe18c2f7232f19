/*
 * Opens a WebSocket during construction and can add the tracked epoch as a header. Socket
 * callbacks update state and push incoming JSON onto an unlimited channel, which a coroutine tied
 * to the lifetime drains into onMessageReceived. That method parses each response packet and
 * raises the shared epoch. It then either forwards the packet to received, or switches to
 * AuthFailed and closes the socket. Ending the lifetime closes the socket, and callbacks that
 * arrive afterwards close the socket instead of changing state.
 */
package circlet.platform.client

import circlet.platform.api.CallContextImpl
import circlet.platform.api.ResponsePacket
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.parseResponsePacket
import circlet.platform.client.circlet.platform.client.EpochTracker
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.createUnlimitedChannel
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.onTermination
import runtime.defaultDispatcher
import runtime.json.JsonElement
import runtime.json.parseElement
import runtime.net.OkHttpWebSocket
import runtime.net.WebSocket
import runtime.net.WebSocketFactory
import runtime.net.WebSocketJsonMessage
import runtime.net.WebSocketListener
import runtime.net.WebSocketMessage
import runtime.net.WebSocketTextMessage
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitMatching

class ConnectionHolder(val lifetime: Lifetime,
                       private val registry: ExtendableSerializationRegistry,
                       private val received: Channel<ResponsePacket>,
                       socketFactory: WebSocketFactory,
                       val url: String,
                       headers: List<Pair<String, String>>,
                       private val epochTracker: EpochTracker?) : WebSocketListener {

    /**
     * Starts at Initial and moves to Open, Closed or AuthFailed from the socket callbacks.
     */
    val state = PropertyImpl<ConnectionHolderState>(ConnectionHolderState.Initial)
    /**
     * The channel is unlimited, so trySend from the socket callback is not refused for lack of
     * capacity, and the loop in init handles elements in order.
     */
    val messages = createUnlimitedChannel<JsonElement>()
    private val socket: WebSocket

    init {
        if (logger.isDebugEnabled()) {
            logger.debug("new ConnectionHolder ${this.hashCode()}")
        }

        // The epoch is read once, at connect time; later raises are not sent on this socket.
        val allHeaders = if (epochTracker != null) {
            headers + ("epoch" to epochTracker.epoch.atomic.get().toString())
        } else {
            headers
        }

        socket = socketFactory.connect(url, this, allHeaders)
        // Handling runs on a coroutine instead of inside the socket callback, and it stops when
        // the lifetime ends.
        messages.launchForEach(lifetime, defaultDispatcher()) { element ->
            onMessageReceived(element)
        }

        lifetime.onTermination {
            closeConnection()
        }
    }

    /**
     * Suspends until the socket has left the Initial state, and returns the state it reached.
     */
    suspend fun await(): ConnectionHolderState {
        val current = state.value
        // A state already past Initial is returned at once, without subscribing.
        if (current !is ConnectionHolderState.Initial) return current
        return state.awaitMatching(lifetime, null) { it !is ConnectionHolderState.Initial }
    }

    override fun onOpen(ws: OkHttpWebSocket) {
        if (logger.isDebugEnabled()) {
            logger.debug("on open")
        }
        // If the lifetime ended before the socket opened, the socket is closed and the state stays
        // as it was.
        state.value = if (!lifetime.isTerminated) {
            ConnectionHolderState.Open(ws)
        }
        else {
            ws.close()
            return
        }
    }


    override fun onMessage(ws: OkHttpWebSocket, message: WebSocketMessage) {
        // After termination, incoming messages are dropped and the socket is closed.
        if(!lifetime.isTerminated) {
            val element = when (message) {
                is WebSocketTextMessage -> message.text.parseElement()
                is WebSocketJsonMessage -> message.json
                else -> throw IllegalStateException("Message of type \"${message::class}\" is not expected")
            }
            messages.trySend(element)
        }
        else ws.close()

    }

    private suspend fun onMessageReceived(data: JsonElement) {
        var responsePacket: ResponsePacket = parseResponsePacket(data, CallContextImpl(registry, null))
        val epoch = responsePacket.epoch
        if (epoch != null) {
            val epochLong = epoch
            if (epochTracker != null) {
                // Raise the tracked epoch to the received one if it is higher
                do {
                    // The loop retries until compareAndSet succeeds with no other writer in
                    // between, and maxOf keeps the epoch from dropping: tracked 7 with received 5
                    // stays 7, while received 9 sets 9.
                    val atomic = epochTracker.epoch.atomic
                    val current = atomic.get()
                    val max = maxOf(epochLong, current)
                } while (!atomic.compareAndSet(current, max))
            }
        }

        val failure = responsePacket.failure
        val code: String? = failure?.message
        // A failure with a message on packet id 0 ends the whole connection as AuthFailed, and the
        // packet is not forwarded.
        if (responsePacket.failure != null && responsePacket.id == 0 && code != null) {
            if (logger.isDebugEnabled()) {
                logger.debug("onMessageReceived that contains auth failed ${code}")
            }
            closeWithState(
                ConnectionHolderState.AuthFailed("", code)
            )
        }
        else {
            // Every other packet, including failures for nonzero ids, goes to the shared received
            // channel.
            received.trySend(responsePacket)
        }
    }

    override fun onFailure(ws: OkHttpWebSocket, code: Int) {
        if(!lifetime.isTerminated) {
            if(logger.isDebugEnabled()) logger.debug("onFailure $code ${this.hashCode()}")
            // Cutting at the first '?' keeps query parameters out of the 404 message.
            val description = url.substringBefore('?')
            // Codes 401 and 404 map to AuthFailed with that code; any other code ends as Closed.
            val stateCode = when(code){
                401 -> ConnectionHolderState.AuthFailed("401", "WebSocket is closed due to authentication failure.")
                404 -> ConnectionHolderState.AuthFailed("404", "$description is not found")
                else -> ConnectionHolderState.Closed
            }
            closeWithState(stateCode)
        }
        else ws.close()
    }

    override fun onClosed(ws: OkHttpWebSocket) {
        if (logger.isDebugEnabled()) {
            logger.debug("on closed")
        }
        // Closed is set whatever the current state is, AuthFailed included.
        state.value = ConnectionHolderState.Closed
    }

    private fun closeWithState(state : ConnectionHolderState) {
        if (logger.isDebugEnabled()) logger.debug("close reason ${state::class.simpleName} ${this.hashCode()}")
        // The state is published before the socket close is requested.
        this.state.value = state
        closeConnection()
    }

    private fun closeConnection() {
        if (logger.isTraceEnabled()) logger.trace("do close")
        // Only a socket whose state name is CLOSED is skipped.
        if(socket.state().name != "CLOSED") {
            socket.close()
        }
    }
}
