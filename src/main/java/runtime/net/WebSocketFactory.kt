/*
 * Opens a socket to url with header pairs, sending its events to listener.
 */
package runtime.net

import kotlin.Pair

interface WebSocketFactory {
    fun connect(url: String, listener: WebSocketListener, headers: List<Pair<String, String>>): WebSocket
}
