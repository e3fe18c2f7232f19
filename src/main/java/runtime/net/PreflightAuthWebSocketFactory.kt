/*
 * Describes a WebSocketFactory that also exposes a read-only isAuthenticated flag.
 */
package runtime.net

interface PreflightAuthWebSocketFactory : WebSocketFactory {

    val isAuthenticated: Boolean

}
