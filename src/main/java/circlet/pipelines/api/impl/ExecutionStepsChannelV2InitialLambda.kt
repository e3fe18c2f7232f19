/*
 * Parses the initial call's JSON response into the list of step overviews, using the same parser
 * as pushed packets.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ExecutionStepsChannelV2InitialLambda {
    public suspend operator fun invoke(
        json: JsonElement,
        context: CallContext
    ): List<circlet.pipelines.api.StepExecutionOverviewDTOBase>? {
        return parseStepExecutionOverviews(json, context)
    }
}
