/*
 * Holds one pending RPC call: the sent packet, the continuation to resume with the parsed
 * response, an optional job, its start time and the response parser.
 */
package circlet.platform.client

import circlet.platform.api.RequestPacket
import circlet.platform.api.ResponsePacket
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation

internal class RpcRequest<T>(
    val requestPacket: RequestPacket,
    continuation: CancellableContinuation<RpcResponse<T>>,
    val job: Job?,
    val startedAt: Long,
    val parser: suspend (ResponsePacket) -> T
) {
    val continuation: Continuation<RpcResponse<T>> = continuation
}
