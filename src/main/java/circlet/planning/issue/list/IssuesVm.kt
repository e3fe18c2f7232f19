/*
 * Builds a paged, filter-driven list of one project's issues. Whenever the filter state changes,
 * `issues` turns the filter values into search arguments, takes a fresh lifetime from
 * issueListLifetimes and opens a paged list that fetches 50 issues per page through
 * searchGroupedIssues. Each fetched batch becomes IssueCFVm items bound to that list's lifetime,
 * so they end when the next list replaces it. The init block logs the size of every new list.
 */
package circlet.planning.issue.list

import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.getProfileIdentifier
import circlet.client.api.search.toQueryStrings
import circlet.client.api.toPrincipalIn
import circlet.client.api.toProjectIdentifier
import circlet.planning.BoardIdentifier
import circlet.planning.IssuesSorting
import circlet.planning.SprintIdentifier
import circlet.planning.api.impl.toIssues
import circlet.planning.board.IssueCFVm
import circlet.planning.filters.AssigneeIssueFilterVm
import circlet.planning.filters.RegularIssuesFiltersVm
import circlet.platform.api.atStartOfDay
import circlet.platform.api.endOfDay
import circlet.platform.client.KCircletClient
import circlet.platform.client.xPagedListOnFlux
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLogging
import runtime.batch.Batch
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.property.map

class IssuesVm(
    override val lifetime: Lifetime,
    client: KCircletClient,
    val project: PR_Project,
    val filters: RegularIssuesFiltersVm
) : Lifetimed {

    /**
     * Fixed at UPDATED_DESC, so every request sorts by update time, and only the direction depends
     * on its sortCode.
     */
    val ordering = IssueListOrdering.UPDATED_DESC

    // Each rebuilt list gets its own lifetime, ended when the next list replaces it.
    private val issueListLifetimes = SequentialLifetimes(lifetime)
    /**
     * The Unit property never changes, so only a change in filters.state triggers a rebuild of the
     * whole paged list.
     */
    val issues = map(filters.state, PropertyImpl(Unit)) { f, _ ->
        val assignees: Array<ProfileIdentifier?> = when (val assignee = f.assignee) {
            // The unassigned sentinel is sent as an array holding a single null, while no
            // selection sends an empty array, so the two cases reach the request differently.
            AssigneeIssueFilterVm.unassignedProfile -> arrayOf(null)
            null -> emptyArray()
            else -> arrayOf(ProfileIdentifier.Id(assignee.id))
        }
        val createdById = f.createdByProfile?.getProfileIdentifier()

        // Principals that toPrincipalIn cannot convert are dropped here, unlike subscribers below,
        // where a null result stays in the list.
        val createdByPrincipalIn =
            f.createdBy.mapNotNull { principal -> principal.toPrincipalIn() }
        val subscribers =
            f.subscribers.map { principal -> principal.toPrincipalIn() }

        val creationTime = f.creationTime
        val statusesFilter =
            f.statuses.map { workflowStatus -> workflowStatus.id }.toTypedArray()
        val dueDate = f.dueDate
        val tagId = f.tags.map { tag -> tag?.id }
        val textSearch = f.textSearch
        val topics = f.topics.map { t -> t.id }

        // An entry with no sprint or board becomes a null element rather than being removed.
        val sprints = f.sprints.map { sprint -> sprint.sprint?.let { SprintIdentifier.Id(it.id) } }
        val boards = f.boards.map { board -> board.board?.let { BoardIdentifier.Id(it.id) } }

        val customFields = f.customFields.toQueryStrings()

        logger.debug {
            "Request issues. assigneeId=$assignees. createdById=$createdById. createdByPrincipalIn=$createdByPrincipalIn. " +
                    "creationTime=${creationTime.first}-${creationTime.second}. " +
                    "statusesFilter=${statusesFilter.joinToString(", ")}. dueDate=${dueDate.first}..${dueDate.second}. " +
                    "tagId=$tagId. textSearch=${textSearch}. quickFilter=${f.quickFilter}. topics=$topics. " +
                    "boards=$boards. sprints=$sprints. customFields=$customFields."
        }

        val listLifetimed = object : Lifetimed {
            override val lifetime: Lifetime = issueListLifetimes.next()
        }
        // Pages hold 50 items and are keyed by issue id; the lambda runs once for each page
        // requested.
        listLifetimed.xPagedListOnFlux(client, 50, { it.issue.id }, false) { info ->
            val issues = client.api.toIssues()
            val projectIdentifier = project.toProjectIdentifier()
            val batch = issues.searchGroupedIssues(
                info,
                projectIdentifier,
                assignees,
                createdById,
                createdByPrincipalIn,
                statusesFilter,
                textSearch,
                when (ordering) {
                    // Each ASC/DESC pair collapses to one sort field, and the direction is passed
                    // separately as the boolean after this argument.
                    IssueListOrdering.UPDATED_ASC, IssueListOrdering.UPDATED_DESC -> IssuesSorting.UPDATED
                    IssueListOrdering.CREATED_ASC, IssueListOrdering.CREATED_DESC -> IssuesSorting.CREATED
                    IssueListOrdering.SUMMARY_ASC, IssueListOrdering.SUMMARY_DESC -> IssuesSorting.TITLE
                    IssueListOrdering.DUE_ASC, IssueListOrdering.DUE_DESC -> IssuesSorting.DUE
                },
                ordering.sortCode > 0,
                tagId,
                sprints,
                boards,
                customFields,
                null,
                creationTime.first?.atStartOfDay(),
                creationTime.second?.endOfDay(),
                dueDate.first,
                dueDate.second,
                topics,
                null,
                null,
                subscribers
            )

            // The server's total and next cursor are kept, and only the data is swapped for view
            // models tied to this list's lifetime.
            Batch(
                batch.totalCount,
                batch.next,
                IssueCFVm.createFromBatch(
                    client,
                    batch.data.map { Pair(it, false) },
                    mapOf(),
                    listLifetimed.lifetime
                )
            )
        }
    }

    init {
        // Logs the size and hasMore state each time a rebuilt list is published.
        issues.forEach(lifetime) { issues ->
            logger.debug {
                "New issues. size=${issues.elements.value.size}. hasMore=${issues.hasMoreItems.value}"
            }
        }
    }

    companion object : KLogging()
}
