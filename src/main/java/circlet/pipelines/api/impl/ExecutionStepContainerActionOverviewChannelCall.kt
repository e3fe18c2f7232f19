/*
 * Exposes executionStepContainerActionOverviewChannel on JobExecutionServiceProxy by handing an
 * ExecutionStepContainerActionOverviewChannelResult to the proxy's decorator.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.StepExecutionContainerActionOverviewDTOBase
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

/**
 * Returns what decorator.decorate yields; the lifetime and all three ids pass through unchanged
 * and in this order.
 */
internal suspend fun JobExecutionServiceProxy.executionStepContainerActionOverviewChannel(
    lifetime: LifetimeSource,
    jobExecutionId: String,
    stepExecutionId: String,
    actionMetaId: String,
): InitializedChannel<StepExecutionContainerActionOverviewDTOBase> =
    decorator.decorate(ExecutionStepContainerActionOverviewChannelResult(this, lifetime, jobExecutionId, stepExecutionId, actionMetaId))
