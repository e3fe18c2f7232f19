/*
 * Parses the initial call's JSON response, together with that call's context, into the step
 * overview the channel starts from.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ExecutionStepOverviewChannelV2InitialLambda {
    public suspend operator fun invoke(
        json: JsonElement,
        context: CallContext
    ): circlet.pipelines.api.StepExecutionOverviewDTOBase? {
        return parseStepExecutionOverview(json, context)
    }
}
