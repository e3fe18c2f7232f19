/*
 * Public entry point that runs setIssueCommitLinkingSettingsResult inside decorator.decorate,
 * passing repository, project and settings through unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryIssueCodeChangesLinkingSettings

suspend fun RepositoryServiceProxy.setIssueCommitLinkingSettings(
    repository: String?,
    project: ProjectKey?,
    settings: RepositoryIssueCodeChangesLinkingSettings?
) {
    decorator.decorate {
        setIssueCommitLinkingSettingsResult(repository, project, settings)
    }
}
