/*
 * Defines status editing for an issue: a nullable reactive current status, the available statuses
 * wrapped in a loading state, and a suspending selection by id.
 */
package circlet.planning.issue.editing

import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.planning.Issues
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Property

abstract class IssueEditingStatusVM(override val lifetime: Lifetime) : Lifetimed {
    abstract val status: Property<IssueStatus?>
    abstract val statuses: Property<LoadingValue<List<IssueStatus>>>
    abstract suspend fun selectStatus(statusId: String)

    companion object {
        // Passes each reference returned by the service's listIssues call through resolveOrThrow
        // and keeps the service's order.
        suspend fun loadIssueStatuses(issuesService: Issues, id: ProjectIdentifier.Id) : List<IssueStatus> {
            return issuesService.listIssues(id).map { it.resolveOrThrow() }
        }
    }
}
