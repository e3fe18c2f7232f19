/*
 * Turns each packet pushed on the steps flux channel into a ParseResult. A fresh call context is
 * created first, passed to parseStepExecutionOverviews, and then returned with the parsed list.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContextImpl
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext
import runtime.json.JsonElement

class ExecutionStepsChannelV2ChannelLambda(
    private val proxy: JobExecutionServiceProxy
) {
    public suspend operator fun invoke(pack: Packet): ParseResult<List<circlet.pipelines.api.StepExecutionOverviewDTOBase>> {
        val callContext: CallContextImpl = proxy.service.createCallContext()
        val json: JsonElement = pack.json
        val value = parseStepExecutionOverviews(json, callContext)
        return ParseResult(value, callContext, null)
    }
}
