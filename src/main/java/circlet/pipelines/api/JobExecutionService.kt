/*
 * Declares the HTTP API for starting job executions and following them. Both calls need rights,
 * take a LifetimeSource first, and return the same InitializedChannel type:
 * ExecutionDetailsStatusChangedEvent items with a nullable JobExecutionDetailsDTO.
 */
package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier
import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.pipelines.types.Branch
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rights
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface JobExecutionService : Api {
    /**
     * Starts jobId in the project with that id. Branch, display status and trigger type are all
     * nullable.
     */
    @Rights
    suspend fun startJob(
        lifetimeSource: LifetimeSource,
        projectId: ProjectIdentifier.Id,
        jobId: String,
        branch: Branch?,
        displayStatus: JobExecutionDisplayStatus?,
        triggerType: JobTriggerType?
    ): InitializedChannel<ExecutionDetailsStatusChangedEvent, JobExecutionDetailsDTO?>

    /**
     * API flags grouped under the name am_job_execution. Initial is flag number 1 and is tied to
     * SpaceOnPremiseVersions.obsoleteV20231.
     */
    object Flags : ApiFlags("am_job_execution") {
        object Initial : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)
    }

    /**
     * Follows an execution that already exists, by its execution id, through the same channel type
     * that startJob returns.
     */
    @Rights
    suspend fun subscribeExecutionDetails(
        lifetimeSource: LifetimeSource,
        executionId: String
    ): InitializedChannel<ExecutionDetailsStatusChangedEvent, JobExecutionDetailsDTO?>
}
