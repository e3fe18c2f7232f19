/*
 * Internal wrapper that runs setTargetIssueStatusForMergeRequestMergeResult through the proxy's
 * decorator.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier

internal suspend fun IssuesProxy.setTargetIssueStatusForMergeRequestMerge(statusId: String?, projectIdentifier: ProjectIdentifier?) {
    decorator.decorate { setTargetIssueStatusForMergeRequestMergeResult(statusId, projectIdentifier) }
}
