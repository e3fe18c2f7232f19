/*
 * Runs bulkAddIssuesSprintsResult through decorator.call, passing the arguments in the same order
 * and returning Unit regardless of the call's value.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.planning.SprintIdentifier

internal suspend fun BoardsProxy.bulkAddIssuesSprints(
    notifySubscribers: Boolean,
    project: ProjectIdentifier?,
    issues: List<IssueIdentifier>,
    sprints: List<SprintIdentifier>
): Unit {
    decorator.call {
        bulkAddIssuesSprintsResult(notifySubscribers, project, issues, sprints)
    }
}
