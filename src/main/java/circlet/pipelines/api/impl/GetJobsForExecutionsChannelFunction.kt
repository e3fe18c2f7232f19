/*
 * Parses each packet pushed on the getJobsForExecutions flux channel with parseJobsPacket, using a
 * fresh call context per packet, and passes null as the third ParseResult argument.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

class GetJobsForExecutionsChannelFunction(val proxy: JobServiceProxy) : suspend (Packet) -> ParseResult<Any?> {
    override suspend fun invoke(packet: Packet): ParseResult<Any?> {
        val ctx = proxy.service.createCallContext()
        val r = parseJobsPacket(packet.getJson(), ctx)
        return ParseResult<Any?>(r, ctx, null)
    }

}
