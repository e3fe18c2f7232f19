/*
 * Resends unanswered RPC requests after a fixed delay until none remain or the process is stopped.
 * Each pass takes the requests started at or before now, waits delayMillis, and then resends them.
 * When a pass finds none, it clears transport.backOff and exits.
 */
package circlet.platform.client

internal class BackOffLoop(private val process: WebSocketTransport.BackOffProcess, private val transport: WebSocketTransport) {
    suspend fun run() {
        while (!process.state.stopped) {
            val currentTime = transport.timeService.currentTimeMillis()

            val staleRequests = synchronized(transport.lock) {
                // Only requests whose startedAt is not later than the current time are selected.
                transport.outgoingRpc.values.filter { request -> request.startedAt <= currentTime }
            }

            if (staleRequests.isNotEmpty()) {
                transport.timeService.delay(process.delayMillis)

                synchronized(transport.lock) {
                    // A request answered, timed out or cancelled during the delay has already left
                    // outgoingRpc, so it is not resent.
                    staleRequests.filter { transport.outgoingRpc.containsKey(it.requestPacket.id) }
                }.forEach {
                    transport.send(it.requestPacket)
                }
            }
            else {
                synchronized(transport.lock) {
                    transport.backOff = null
                }
                break
            }
        }
    }
}
