/*
 * Turns each update packet of the container action overview flux into a ParseResult: the packet's
 * JSON goes through parseActionOverviewUpdate, the same parser the step action channel uses,
 * paired with a new call context and a null third field.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContextImpl
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

internal class ExecutionStepContainerActionOverviewChannelResultChannel(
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
