/*
 * Groups one repository's issue-linked commits, keyed by project reference and repository id, with
 * an optional branch name.
 */
package circlet.code.api

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ExternalIssueLinkedCommitsForRepo(
    val project: Ref<PR_Project>,
    val repositoryId: String,
    val branchName: String?,
    val commits: List<ExternalIssueLinkedCommit>
)
