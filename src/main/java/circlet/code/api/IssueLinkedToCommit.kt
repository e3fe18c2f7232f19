/*
 * Carries the data of an external issue event raised for a commit that references an issue. It
 * includes the project, the repository id and name, the commit details, the commit link, and the
 * issue's prefix and id.
 */
package circlet.code.api

import circlet.client.api.ExternalIssueEvent
import circlet.client.api.GitCommitChanges
import circlet.client.api.GitCommitInfo
import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiDoc
data class IssueLinkedToCommit(
        val project: Ref<PR_Project>,
        val repositoryId: String,
        val repositoryName: String,
        val commit: GitCommitInfo,
        val commitChanges: GitCommitChanges?,
        val commitUrl: String,
        val issuePrefix: String,
        val issueId : String
) : ExternalIssueEvent
