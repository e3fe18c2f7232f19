/*
 * Contract for a web socket connection that sends messages, reports state, and closes.
 */
package runtime.net

interface WebSocket {
    fun send(message: WebSocketMessage)
    fun state(): WebSocketState
    fun close()
}
