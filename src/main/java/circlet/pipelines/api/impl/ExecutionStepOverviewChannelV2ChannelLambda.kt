/*
 * Turns each packet pushed on the step-overview flux channel into a ParseResult of the parsed
 * StepExecutionOverviewDTOBase and a fresh service call context.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContextImpl
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext
import runtime.json.JsonElement

class ExecutionStepOverviewChannelV2ChannelLambda(
    private val proxy: JobExecutionServiceProxy
) {
    public suspend operator fun invoke(pack: Packet): ParseResult<circlet.pipelines.api.StepExecutionOverviewDTOBase> {
        val callContext: CallContextImpl = proxy.service.createCallContext()
        val json: JsonElement = pack.json
        // The call context is only attached to the result; it is not passed to this parser.
        val value = parseStepExecutionOverviewPacket(json)
        return ParseResult(value, callContext, null)
    }
}
