/*
 * Defines the HTTP-exposed job API with two suspending calls, each returning an ApiResult. One
 * starts a job on a branch with parameters, and the other checks for a job on a branch. It also
 * numbers the jobs feature flags 1 to 6, each tied to an on-premise version constant.
 */
package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rights
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface JobService : Api {
    /**
     * Starts jobId in the project on the named branch with the given parameters. On success the
     * result carries an identifier for the started execution.
     */
    @Rights
    suspend fun startJob(
        lt: LifetimeSource,
        project: ProjectIdentifier.Key,
        jobId: String,
        branch: String,
        parameters: List<JobParameter>
    ): ApiResult<JobExecutionIdentifierDTO>

    /**
     * Returns, inside ApiResult, whether jobId is found for branchId in the project.
     */
    @Rights
    suspend fun findJob(
        lt: LifetimeSource,
        project: ProjectIdentifier.Key,
        jobId: String,
        branchId: String
    ): ApiResult<Boolean>


    /**
     * Flag numbers run from 1 to 6 within the "jobs" group, with no number repeated.
     */
    object Flags : ApiFlags("jobs") {
        public object CurrentJobRevision : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        public object NewCheckoutRevisionLaunchParam : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        public object ScriptOrderSort : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        public object ListProjectJobs : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        public object JobNavigationImprovements : ApiFlag(5, Flags, SpaceOnPremiseVersions.obsoleteV20232)

        public object ObsoletePinnedJobs : ApiFlag(6, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }
}
