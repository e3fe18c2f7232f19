/*
 * Turns each packet pushed on a job-run-changed flux into a parse result. It decodes the packet's
 * JSON with a new call context taken from the proxy's service.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

internal class JobRunChangedChannel(private val proxy: JobExecutionServiceProxy) {
    internal suspend operator fun invoke(packet: Packet): ParseResult<LiveJobRun?> {
        val ctx = createCallContext(proxy.service)
        val payload = packet.json

        val result = parseJobRunChangedEvent(payload, ctx)
        return ParseResult(result, ctx, null)
    }
}
