/*
 * Turns each packet pushed on the jobs-with-last-execution flux channel into a parse result,
 * building a fresh call context for every packet.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

internal suspend fun parseJobsWithLastExecutionChannel(packet: Packet, proxy: JobServiceProxy): ParseResult<Any> {
    val callCtx = createCallContext(proxy.service)
    val element = packet.json
    val value = parseJobsWithLastExecutionInitial(element, callCtx)
    return ParseResult(value, callCtx, null)
}
