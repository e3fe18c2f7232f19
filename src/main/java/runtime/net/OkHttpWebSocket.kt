/*
 * Adapts OkHttp's RealWebSocket to the runtime WebSocket interface, acting as both the socket's
 * OkHttp listener and the wrapper callers send through. The socket connects during construction,
 * so events may arrive before the caller holds the object. Each OkHttp event is relayed to the
 * WebSocketListener in a GlobalScope coroutine on blockingIO, and the state changes inside that
 * coroutine, just before the listener hears of it.
 */
package runtime.net

import java.time.Duration
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.ws.RealWebSocket
import okio.ByteString
import runtime.blockingIO
import runtime.json.parseElement
import runtime.json.toJsonString

@OptIn(DelicateCoroutinesApi::class)
class OkHttpWebSocket(
    okHttpClient: OkHttpClient,
    request: Request,
    private val listener: WebSocketListener,
) : okhttp3.WebSocketListener(), WebSocket {

    /**
     * Starts CLOSED. It becomes OPEN only in the onOpen coroutine and goes back to CLOSED in
     * onClosed and onFailure, so other threads can briefly read the old value.
     */
    @Volatile
    var state: WebSocketState = WebSocketState.CLOSED
        private set

    override fun state(): WebSocketState = state

    private val socket = RealWebSocket(TaskRunner.INSTANCE, request, this, Random(), okHttpClient.pingIntervalMillis.toLong(), null, okHttpClient.minWebSocketMessageToCompress)
    init {
        socket.connect(okHttpClient)
    }

    /**
     * Binary messages return early because only text payloads reach the send(String) call below;
     * unrecognised message types are dropped without sending.
     */
    override fun send(message: WebSocketMessage) {
        val data = when (message) {
            is WebSocketTextMessage -> message.text
            is WebSocketBinaryMessage -> {
                socket.send(ByteString.of(*message.bytes))
                return
            }
            is WebSocketJsonMessage -> message.json.toJsonString()
            else -> return
        }
        socket.send(data)
    }

    override fun close() {
        if (logger.isDebugEnabled) logger.debug("Closing native WebSocket")
        socket.close(1000, null)
    }

    override fun onOpen(webSocket: okhttp3.WebSocket, response: Response) {
        if (logger.isDebugEnabled) logger.debug("Native WebSocket received onOpen")
        GlobalScope.launch(blockingIO) {
            state = WebSocketState.OPEN
            listener.onOpen(this@OkHttpWebSocket)
        }
    }

    /**
     * Text frames are parsed as JSON on OkHttp's thread, so listeners get a WebSocketJsonMessage
     * and never a text message; a parse error is raised before any coroutine starts.
     */
    override fun onMessage(webSocket: okhttp3.WebSocket, text: String) {
        val element = text.parseElement()
        GlobalScope.launch(blockingIO) {
            listener.onMessage(this@OkHttpWebSocket, WebSocketJsonMessage(element))
        }
    }

    override fun onMessage(webSocket: okhttp3.WebSocket, bytes: ByteString) {
        GlobalScope.launch(blockingIO) {
            listener.onMessage(this@OkHttpWebSocket, WebSocketBinaryMessage(bytes.toByteArray()))
        }
    }

    override fun onClosing(webSocket: okhttp3.WebSocket, code: Int, reason: String) {
        if (logger.isDebugEnabled) logger.debug("Native WebSocket received onClosing, $code $reason")
        // Answers the peer's close with normal code 1000 and puts the peer's code in the reason;
        // onClosed follows once the handshake ends.
        socket.close(1000, "Connection closed by peer: $code")
    }

    override fun onClosed(webSocket: okhttp3.WebSocket, code: Int, reason: String) {
        if (logger.isDebugEnabled) logger.debug("Native WebSocket received onClosed, $code $reason")
        GlobalScope.launch(blockingIO) {
            state = WebSocketState.CLOSED
            listener.onClosed(this@OkHttpWebSocket)
        }
    }

    override fun onFailure(webSocket: okhttp3.WebSocket, t: Throwable, response: Response?) {
        if (logger.isDebugEnabled) logger.debug("Native WebSocket received onFailure", t)
        GlobalScope.launch(blockingIO) {
            state = WebSocketState.CLOSED
            // With no HTTP response, the socket is closed and reported as closed. When a response
            // exists, for example a failed upgrade, its status code goes to onFailure instead.
            when (response) {
                null -> {
                    close()
                    listener.onClosed(this@OkHttpWebSocket)
                }
                else -> listener.onFailure(this@OkHttpWebSocket, response.code)
            }
        }
    }

    companion object {
        val client by lazy {
            OkHttpClient.Builder()
                .apply {
                    connectTimeout(Duration.ofSeconds(10).toMillis(), TimeUnit.MILLISECONDS)
                    // A zero read timeout means an idle socket waits for frames indefinitely; the
                    // client is built once, on first use.
                    readTimeout(0L, TimeUnit.MILLISECONDS)
                }
                .build()
        }
    }
}
