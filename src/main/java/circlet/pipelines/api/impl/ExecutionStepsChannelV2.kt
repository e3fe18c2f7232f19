/*
 * Opens the live list of step overviews for a job execution by passing an
 * ExecutionStepsChannelV2ResultLambda's invoke to the proxy's decorator.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

suspend fun JobExecutionServiceProxy.executionStepsChannelV2(
    lifetime: LifetimeSource,
    jobExecutionId: String
): InitializedChannel<List<circlet.pipelines.api.StepExecutionOverviewDTOBase>> {
    return decorator.execute(ExecutionStepsChannelV2ResultLambda(this, lifetime, jobExecutionId)::invoke)
}
