/*
 * Reacts to status changes of a WebSocketTransport. On AuthFailed it drains every pending RPC and
 * fails each one with an RpcException carrying the status message. On Connected it fails the
 * current subscriptions through resubscribe, resends the pending requests, and then runs and
 * clears the queued reconnect callbacks.
 */
package circlet.platform.client

import runtime.FailureInfo
import runtime.RpcException
import kotlin.coroutines.resumeWithException

internal class ConnectionStatusHandler(private val transport: WebSocketTransport) : (ConnectionStatus) -> Unit {
    override fun invoke(status: ConnectionStatus) {
        if (status is ConnectionStatus.AuthFailed) {
            val message = status.message ?: "Authentication failed"

            // Clearing under the lock means a late response finds no entry in onMessage, and
            // continuations are resumed only after the lock is released.
            val requestsClone = synchronized(transport.lock) {
                HashMap(transport.outgoingRpc).also {
                    transport.outgoingRpc.clear()
                }
            }

            for ((_, request) in requestsClone) {
                request.job?.cancel(null)
                request.continuation.resumeWithException(RpcException(FailureInfo(message), request.requestPacket.path))
            }
        }

        if (status is ConnectionStatus.Connected) {
            val (subscriptions, requests) = synchronized(transport.lock) {
                HashMap(transport.subscriptions) to transport.outgoingRpc.values.toList()
            }
            transport.resubscribe(subscriptions)

            // Resend requests that are still waiting for a response
            for (request in requests) {
                transport.send(request.requestPacket)
            }

            // The callbacks are taken and cleared under the lock but invoked outside it, so an
            // action queued while they run waits for the next reconnect.
            val callbacks = synchronized(transport.lock) {
                transport.pendingCallbacks.toList().also {
                    transport.pendingCallbacks.clear()
                }
            }
            callbacks.forEach { it.invoke() }
        }
    }
}
