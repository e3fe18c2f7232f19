/*
 * Parses each packet pushed on the last-execution flux as an execution-details status-changed
 * event. It builds a new call context from the proxy's service for every packet and passes null as
 * the parse result's last argument.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecutionDetailsStatusChangedEvent
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

internal class LastExecutionChannel(private val proxy: JobExecutionServiceProxy) {
    internal suspend operator fun invoke(packet: Packet): ParseResult<ExecutionDetailsStatusChangedEvent> {
        val ctx = createCallContext(proxy.service)
        val payload = packet.json

        val result = parseExecutionDetailsStatusChangedEvent(payload, ctx)
        return ParseResult(result, ctx, null)
    }
}
