/*
 * External issue event for a change in the issues linked to a commit: project, repository id and
 * optional name, commit id, optional commit info, changes and message, and the linked issue ids.
 */
package circlet.code.api

import circlet.client.api.ExternalIssueEvent
import circlet.client.api.ExternalIssueIdOut
import circlet.client.api.GitCommitChanges
import circlet.client.api.GitCommitInfo
import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@HttpApiDoc
@ApiSerializable
class CommitLinkedExternalIssuesChanged(
    val project: Ref<PR_Project>,
    val repositoryId: String,
    val repositoryName: String?,
    val commitId: String,
    val commitInfo: GitCommitInfo?,
    val commitChanges: GitCommitChanges?,
    val commitMessage: String?,
    val issues: List<ExternalIssueIdOut>
) : ExternalIssueEvent
