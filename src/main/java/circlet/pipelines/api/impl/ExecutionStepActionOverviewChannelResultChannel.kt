/*
 * Turns each update packet of the action overview flux into a ParseResult: the packet's JSON goes
 * through parseActionOverviewUpdate, and the result is paired with a new call context from the
 * proxy's service and null as the third field.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContextImpl
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

internal class ExecutionStepActionOverviewChannelResultChannel(
    private val proxy: JobExecutionServiceProxy,
) : suspend (Packet) -> ParseResult<Any?> {
    override suspend fun invoke(p: Packet): ParseResult<Any?> {
        val c: CallContextImpl = proxy.service.createCallContext()

        val rpcResult: Any? = run {
            val m = p.json
            parseActionOverviewUpdate(m)
        }
        return ParseResult(rpcResult, c, null)
    }
}
