/*
 * Plain class bundling a commit's message unfurls, linked review references, optional generic
 * issue ids and issue ids; instances compare by identity.
 */
package circlet.code.api

import circlet.client.api.GenericIssueId
import circlet.client.api.GitCommitInfo
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl

class GitCommitWithReviewNumber(
    repositoryName: String,
    commit: GitCommitInfo,
    val commitMessageUnfurls: List<Unfurl>,
    val reviews: List<Ref<CodeReviewRecord>>,
    val genericIssueIds: List<GenericIssueId>?,
    val issueIds: List<String>
)
