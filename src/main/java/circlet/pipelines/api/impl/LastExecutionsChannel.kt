/*
 * Turns each packet pushed on the last-executions flux channel into a parse result with a new call
 * context, using the jobs-with-last-execution parser.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

internal suspend fun parseLastExecutionsChannel(packet: Packet, proxy: JobServiceProxy): ParseResult<Any> {
    val callCtx = createCallContext(proxy.service)
    val element = packet.json
    val value = parseJobsWithLastExecutionInitial(element, callCtx)
    return ParseResult(value, callCtx, null)
}
