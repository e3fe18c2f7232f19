/*
 * An API interface with one suspending call that takes a LifetimeSource and a list of job
 * execution ids. It returns an InitializedChannel whose two type arguments are both lists of
 * ResourcesStatusDTO.JobExecution.
 */
package circlet.pipelines.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.Rights

import libraries.coroutines.extra.LifetimeSource

interface ResourcesStatusService : Api {
    @Rights
    suspend fun jobExecutionsResourcesStatus(lifetime: LifetimeSource, jobExecutionIds: List<String>):
        InitializedChannel<List<ResourcesStatusDTO.JobExecution>, List<ResourcesStatusDTO.JobExecution>>
}
