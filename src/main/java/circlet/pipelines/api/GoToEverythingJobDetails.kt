/*
 * Details of one job as a go-to-everything item: its project, repository, name and id, and whether
 * it is archived or starred.
 */
package circlet.pipelines.api

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToEverythingJobDetails(
    val projectKey: ProjectKey,
    val repoName: String,
    val jobName: String,
    val jobId: String,
    val archived: Boolean,
    val starred: Boolean
) : GoToEverythingItemDetails
