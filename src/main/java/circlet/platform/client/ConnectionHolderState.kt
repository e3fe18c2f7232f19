/*
 * Lifecycle of one ConnectionHolder socket: Initial until it opens, then Open, Closed, or
 * AuthFailed with a code and a message.
 */
package circlet.platform.client

import runtime.net.WebSocket

sealed class ConnectionHolderState {

    class Open(val socket: WebSocket) : ConnectionHolderState()

    object Closed : ConnectionHolderState()

    object Initial : ConnectionHolderState()

    class AuthFailed(val code: String, val message: String) : ConnectionHolderState()
}
