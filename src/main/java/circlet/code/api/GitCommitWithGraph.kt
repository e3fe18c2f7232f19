/*
 * Bundles a commit's info with its repository name, message unfurls, linked reviews, issue ids,
 * optional generic issue ids, deployment pairs and merged flag; as a plain class it compares by
 * identity.
 */
package circlet.code.api

import circlet.client.api.GenericIssueId
import circlet.client.api.GitCommitInfo
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl

import kotlin.Pair

class GitCommitWithGraph(
    val repositoryName: String,
    val commit: GitCommitInfo,
    val commitMessageUnfurls: List<Unfurl>,
    val reviews: List<Ref<CodeReviewRecord>>,
    val issueIds: List<String>,
    val genericIssueIds: List<GenericIssueId>?,
    val deployments: List<Pair<String, String>>,
    val isMerged: Boolean
)
