/*
 * Loads the project's issue statuses, using the connector's loadCodeReviews call with the project
 * identifier, for reviews that link Space issues.
 */
package circlet.code.review

import circlet.client.api.IssueStatus
import circlet.client.api.PR_Project
import circlet.client.api.refToProjectIdentifier
import circlet.code.api.CodeReviewIssues
import circlet.planning.IssueCodeReviewsConnector
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed

internal class SpaceIssueStatusLoader(private val project: Ref<PR_Project>, private val issues: CodeReviewIssues) {
    public suspend fun invoke(lt: Lifetimed, connector: IssueCodeReviewsConnector?): List<IssueStatus>? {
        // No connector, or no Space issue ids, gives null. LinkedIssueTargetStatuses.invoke
        // answers a null list by skipping Space issues.
        val conn = connector.takeIf { issues.issueIds.isEmpty().not() } ?: return null
        val projectIdentifier = project.refToProjectIdentifier()
        return conn.loadCodeReviews(projectIdentifier)
    }
}
