/*
 * Opens the live overview channel for one step of a job execution by passing an
 * ExecutionStepOverviewChannelV2ResultLambda's invoke to the proxy's decorator.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

suspend fun JobExecutionServiceProxy.executionStepOverviewChannelV2(
    lifetime: LifetimeSource,
    jobExecutionId: String,
    stepExecutionId: String
): InitializedChannel<circlet.pipelines.api.StepExecutionOverviewDTOBase> {
    return decorator.execute(
        ExecutionStepOverviewChannelV2ResultLambda(this, lifetime, jobExecutionId, stepExecutionId)::invoke
    )
}
