/*
 * Callbacks for socket events; each receives the OkHttpWebSocket concerned, and failures also get
 * an integer code.
 */
package runtime.net

interface WebSocketListener {
    fun onOpen(webSocket: OkHttpWebSocket)
    fun onMessage(webSocket: OkHttpWebSocket, message: WebSocketMessage)
    fun onFailure(webSocket: OkHttpWebSocket, code: Int)
    fun onClosed(webSocket: OkHttpWebSocket)
}
