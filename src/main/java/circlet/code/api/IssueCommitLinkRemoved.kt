/*
 * Describes the removal of a link between a commit and an issue. The commit is located by project
 * reference, repository id and commit id, and the issue by prefix and id.
 */
package circlet.code.api

import circlet.client.api.ExternalIssueEvent
import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@HttpApiDoc
@ApiSerializable
data class IssueCommitLinkRemoved(
    val project: Ref<PR_Project>,
    val repositoryId: String,
    val commitId: String,
    val issuePrefix: String,
    val issueId: String
) : ExternalIssueEvent
