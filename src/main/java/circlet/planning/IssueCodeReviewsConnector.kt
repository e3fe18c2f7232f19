package circlet.planning

import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.KCircletClient
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer
import circlet.workspaces.ApiVersionsVm
import kotlin.Lazy

/**
 * Client-side loader for code reviews linked to issues. A null result from a suspend call means
 * nothing could be loaded.
 */
public interface IssueCodeReviewsConnector {

    /**
     * Space issues are grouped by their reviews owner, while external issues are keyed by a plain
     * string.
     */
    public data class LinkedCodeReviewsInfo(public val forSpaceIssues: List<Pair<TD_ProjectReviews, List<ProjectCodeReview>>>?,
                                            public val forExternalIssues: List<Pair<String, List<ProjectCodeReview>>>?)

    public suspend fun loadLinkedCodeReviews(projectKey: ProjectKey, ids: List<String>): LinkedCodeReviewsInfo?
    public suspend fun loadCodeReviews(id: ProjectIdentifier.Id): PR_ReviewsListResult?
    public suspend fun loadStatusesByIds(ids: List<String>): Map<String, List<IssueStatus>>?

    public companion object {
        /**
         * Created on first access. Implementations are factories taking a client and API version
         * flags.
         */
        public val extensionPoint: Lazy<ExtensionPoint<(KCircletClient, ApiVersionsVm) -> IssueCodeReviewsConnector>> =
            ExtensionsContainer.instance.createEP("Planning.IssueCodeReviewsProvider")
    }
}
