/*
 * Looks up, for a mix of Space and external issue ids, the code review ids linked to each issue,
 * and loads issue statuses either for a project or for a list of keys. Each issue kind gets a
 * reference in its own arena. All references are resolved in one batch call before any of them is
 * read with resolveOrThrow.
 */
package circlet.planning

import circlet.client.api.CommonIssueFlags
import circlet.client.api.ExternalIssueId
import circlet.client.api.GenericIssueId
import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.client.api.SpaceIssueId
import circlet.planning.api.impl.toExternalIssues
import circlet.planning.api.impl.toIssues
import circlet.platform.api.Ref
import circlet.platform.api.arenaId
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.toExtRef
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.LifetimeSource

class IssueCodeReviewsConnectorImpl(
    val client: KCircletClient,
    val apiFlags: ApiVersionsVm
) : IssueCodeReviewsConnector {
    override suspend fun loadLinkedCodeReviews(
        partition: String,
        issueIds: List<GenericIssueId>
    ): Map<GenericIssueId, List<String>> {
        // Space issues all share the arena keyed by the given partition, so each id becomes an
        // Issue ref there, converted to a ref to its code review record.
        fun issueCodeReviews(partition: String, list: List<SpaceIssueId>): List<Ref<IssueCodeReviews>> {
            return list.map { dbId ->
                Ref<Issue>(
                    dbId.id,
                    arenaId(IssueArena, partition),
                    client.arenaManager
                ).toExtRef(IssueCodeReviews::class)
            }
        }

        // External issues use one arena per tracker project, taken from each id's
        // externalTrackerProjectId; the original id is kept beside its ref so the result can be
        // keyed by it.
        fun externalIssueCodeReviews(list: List<ExternalIssueId>): List<Pair<ExternalIssueId, Ref<ExternalIssueCodeReviews>>> {
            return list.map { dbId ->
                dbId to Ref<ExternalIssue>(
                    dbId.id,
                    arenaId(ExternalIssuesArena, dbId.externalTrackerProjectId),
                    client.arenaManager
                ).toExtRef(ExternalIssueCodeReviews::class)
            }
        }

        // Ids of any other GenericIssueId kind pass neither filter and get no entry in the result.
        val spaceIssues = issueIds.filterIsInstance<SpaceIssueId>()
        val issueCodeReviewIds = issueCodeReviews(partition, spaceIssues)
        val externalIssues = issueIds.filterIsInstance<ExternalIssueId>()
        val externalIssueCodeReviews = externalIssueCodeReviews(externalIssues)

        // Resolve all refs in one batch before reading them below
        client.arenaManager.resolveRefs(externalIssueCodeReviews.map { it.second } + issueCodeReviewIds)

        return buildMap {
            issueCodeReviewIds.forEach {
                // The key is rebuilt from the ref id because the original SpaceIssueId is not
                // kept; duplicate ids collapse into one entry.
                put(SpaceIssueId(it.id), it.resolveOrThrow().codeReviewIds)
            }
            externalIssueCodeReviews.forEach {
                put(it.first, it.second.resolveOrThrow().codeReviewIds)
            }
        }
    }

    /**
     * The project's statuses as the server sends them first; the live channel is closed right after.
     */
    override suspend fun loadCodeReviews(id: ProjectIdentifier.Id): List<IssueStatus> {
        val lifetime = LifetimeSource()
        try {
            return client.api.toIssues().watchIssueStatuses(lifetime, id).initial.map { it.resolveOrThrow() }
        } finally {
            // Runs whether reading the initial values succeeds or throws, so the watch never
            // outlives this call.
            lifetime.terminate()
        }
    }

    /**
     * Without the flag the empty map is returned and findIssueStatuses is not called.
     */
    override suspend fun loadStatusesByIds(list: List<String>): Map<String, List<IssueStatus>> =
        apiFlags.ifApiFlagGranted(
            CommonIssueFlags.ExternalIssues,
            {
                // zip pairs each key with the result at the same position and stops at the shorter
                // list.
                list.zip(client.api.toExternalIssues().findIssueStatuses(list))
                    .associate { (key, statuses) ->
                        key to statuses.map { it.resolveOrThrow() }
                    }
            },
            { emptyMap() }
        )

}
