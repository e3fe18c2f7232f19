/*
 * Runs toggleIssueResolvedResult inside the proxy's decorator, passing the resolved flag and both
 * identifiers unchanged.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier

internal suspend fun IssuesProxy.toggleIssueResolved(resolved: Boolean, project: ProjectIdentifier?, issueId: IssueIdentifier?) {
    decorator.decorate { toggleIssueResolvedResult(resolved, project, issueId) }
}
