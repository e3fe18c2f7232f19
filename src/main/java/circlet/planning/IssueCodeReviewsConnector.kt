package circlet.planning

import circlet.client.api.GenericIssueId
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
     * The code review ids linked to each issue; Space issues live in the project's partition, external
     * issues in their tracker project's.
     */
    public suspend fun loadLinkedCodeReviews(partition: String, issueIds: List<GenericIssueId>): Map<GenericIssueId, List<String>>
    public suspend fun loadCodeReviews(id: ProjectIdentifier.Id): List<IssueStatus>?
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
