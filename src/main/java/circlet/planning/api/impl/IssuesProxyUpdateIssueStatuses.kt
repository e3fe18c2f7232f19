/*
 * Forwards the issue list and target status to updateIssueStatusesResult, run inside the proxy's
 * decorator.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.IssueStatus

internal suspend fun IssuesProxy.updateIssueStatuses(issues: List<IssueIdentifier>, status: IssueStatus) {
    decorator.decorate { updateIssueStatusesResult(issues, status) }
}
