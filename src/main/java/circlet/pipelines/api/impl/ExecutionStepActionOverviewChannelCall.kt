/*
 * Exposes executionStepActionOverviewChannel on JobExecutionServiceProxy by handing an
 * ExecutionStepActionOverviewChannelResult to the proxy's decorator.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.StepExecutionHostActionOverviewDTOBase
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

/**
 * Returns what decorator.decorate yields; the lifetime and both ids pass through unchanged.
 */
internal suspend fun JobExecutionServiceProxy.executionStepActionOverviewChannel(
    lifetime: LifetimeSource,
    jobExecutionId: String,
    stepExecutionActionId: String,
): InitializedChannel<StepExecutionHostActionOverviewDTOBase> =
    decorator.decorate(ExecutionStepActionOverviewChannelResult(this, lifetime, jobExecutionId, stepExecutionActionId))
