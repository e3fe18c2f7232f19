/*
 * Holds the status chosen for an issue being created, loading the project's statuses once and
 * picking an initial selection from them. The load writes selectedStatus as a side effect, so
 * observers of status see the pick change when the list arrives. selectStatus waits for that same
 * load before looking up an id.
 */
package circlet.planning.issue.editing

import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.planning.api.impl.toIssues
import circlet.platform.client.KCircletClient
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.LifetimeSource
import runtime.async.backoff
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.awaitLoaded
import runtime.reactive.loadValue
import runtime.reactive.mutableProperty

class NewIssueStatusVM(
    source: LifetimeSource,
    private val client: KCircletClient,
    projectId: String?,
    status: IssueStatus?
) : IssueEditingStatusVM(source) {

    val selectedStatus = mutableProperty(status)

    private val statusesLoaded = loadValue(CoroutineStart.DEFAULT) {
        // With no project nothing is fetched: the list is empty and the selection stays the status
        // passed in.
        if (projectId == null) {
            selectedStatus.value = status
            return@loadValue emptyList<IssueStatus>()
        }

        // Retry loading up to 3 times; select the matching status, falling back to the first unresolved one
        backoff(3) {
            val issues = client.api.toIssues()
            val statuses = loadIssueStatuses(issues, ProjectIdentifier.Id(projectId))
            // An id match wins over a case-insensitive name match, which wins over the first
            // unresolved status. If none of these match, or statuses is null, the selection
            // becomes null.
            val selected = statuses?.find { it.id == status?.id }
                ?: statuses?.find { it.name.equals(status?.name, ignoreCase = true) }
                ?: statuses?.find { !it.resolved }
            selectedStatus.value = selected
            statuses
        }
    }

    override val statuses: Property<LoadingValue<List<IssueStatus>>>
        get() = statusesLoaded

    override suspend fun selectStatus(statusId: String) {
        val issueStatuses = statusesLoaded.awaitLoaded(lifetime)
        // first throws if no loaded status has this id, which includes the empty list produced
        // when projectId is null.
        selectedStatus.value = issueStatuses.first { it.id == statusId }
    }

    override val status: Property<IssueStatus?>
        get() = selectedStatus

}
