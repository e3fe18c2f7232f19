/*
 * Runs updateIssueParentsResult inside the proxy's decorator, forwarding the issue and its list of
 * parent ids.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier

internal suspend fun IssuesProxy.updateIssueParents(issue: IssueIdentifier?, parents: List<IssueIdentifier.Id>) {
    decorator.decorate { updateIssueParentsResult(issue, parents) }
}
