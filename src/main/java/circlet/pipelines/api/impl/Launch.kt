/*
 * Forwards all launch parameters unchanged to launchResult inside decorator.execute and returns
 * its LaunchResult. Every parameter may be null.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.types.LaunchResult

internal suspend fun JobServiceProxy.launch(
    project: ProjectIdentifier?,
    executor: ProjectIdentifier?,
    createdTimestamp: Long?,
    identifiers: Map<String, String>?,
    gitBranch: String?,
    gitHeadRevision: String?,
    jobId: String?
) : LaunchResult {
    return decorator.execute {
        launchResult(project, executor, createdTimestamp, identifiers, gitBranch, gitHeadRevision, jobId)
        }
}
