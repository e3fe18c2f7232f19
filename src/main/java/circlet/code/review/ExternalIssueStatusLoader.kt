/*
 * Loads external issue statuses, keyed by tracker project id, for the projects the review's
 * external issues belong to. It returns null when there is no connector or no external issue.
 */
package circlet.code.review

import circlet.client.api.IssueStatus
import circlet.code.api.CodeReviewIssues
import circlet.planning.IssueCodeReviewsConnector
import libraries.coroutines.extra.Lifetimed

internal class ExternalIssueStatusLoader(private val issues: CodeReviewIssues) {
    public suspend fun invoke(lt: Lifetimed, connector: IssueCodeReviewsConnector?): Map<String, List<IssueStatus>>? {
        // Issues in projects A, A and B lead to a single load for [A, B].
        val externalProjectsIds = issues.externalIssueIds.orEmpty().map { it.externalTrackerProjectId }.distinct()
        val conn = connector.takeIf { externalProjectsIds.isNotEmpty() } ?: return null
        return conn.loadStatusesByIds(externalProjectsIds)
    }
}
