/*
 * Public entry point that unlinks commits of one repository from an issue by running
 * requestRemoveCommitLinks inside the proxy's decorator.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier

public suspend fun IssuesProxy.removeCommitLinks(repository: String, projectIdentifier: ProjectIdentifier, issueIdentifier: IssueIdentifier, commitIds: List<String>) {
    decorator.decorate { requestRemoveCommitLinks(repository = repository, projectIdentifier = projectIdentifier, issueIdentifier = issueIdentifier, commitIds = commitIds) }
}
