/*
 * Fails a pending RPC with RpcTimeoutException once its timer fires.
 */
package circlet.platform.client

import kotlinx.coroutines.CancellableContinuation
import runtime.RpcTimeoutException
import kotlin.coroutines.resumeWithException

internal class RpcTimeoutTimer(
        private val transport: WebSocketTransport,
        private val continuation: CancellableContinuation<RpcResponse<Any>>,
        private val timeoutMillis: Int,
        private val requestId: Int
) {
    suspend fun run() {
        // Removing the entry under the lock settles the race with a response or a cancellation: if
        // either removed it first, this returns without resuming.
        val request = synchronized(transport.lock) {
            transport.outgoingRpc.remove(requestId)
        } ?: return
        if (!transport.executor.isTerminated) {
            continuation.resumeWithException(RpcTimeoutException("Request to ${request.requestPacket.path} has timed out after " + timeoutMillis + "ms"))
        }
    }
}
