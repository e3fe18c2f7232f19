/*
 * Runs the remove operation through decorator.call by building a BulkRemoveIssuesSprintsResult
 * from this proxy and the arguments, then invoking it at once.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.planning.SprintIdentifier

internal suspend fun BoardsProxy.bulkRemoveIssuesSprints(
    notifySubscribers: Boolean,
    project: ProjectIdentifier?,
    issues: List<IssueIdentifier>,
    sprints: List<SprintIdentifier>
): Unit {
    decorator.call {
        BulkRemoveIssuesSprintsResult(this, notifySubscribers, project, issues, sprints)()
    }
}
