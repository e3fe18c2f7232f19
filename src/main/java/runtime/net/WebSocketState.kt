/*
 * Lifecycle states a WebSocket reports from state(), declared from connecting through closed.
 */
package runtime.net

enum class WebSocketState {
    CONNECTING,
    OPEN,
    CLOSING,
    CLOSED
}
