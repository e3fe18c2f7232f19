package circlet.planning.issue.creation

import circlet.common.issueCodeChanges.IssueEditingCodeChangesVM
import circlet.planning.IssueCodeReviews
import circlet.planning.IssueCommits

/**
 * Flattens per-repository commit lists into one list, tagging each id with its repository, in
 * repository order then commit order; no repositories gives an empty list.
 */
private fun commitIdsOf(issueCommits: IssueCommits): List<IssueEditingCodeChangesVM.CommitId> {
    val result = mutableListOf<IssueEditingCodeChangesVM.CommitId>()
    for (issueCommit in issueCommits.commitsByRepos) {
        val repositoryId = issueCommit.repoId
        // Pairing with the repository keeps equal commit hashes from different repositories
        // distinct.
        val commitIds = issueCommit.commitIds.map { IssueEditingCodeChangesVM.CommitId(repositoryId, it) }
        result.addAll(commitIds)
    }
    return result
}

private fun codeReviewIdsOf(issueCodeReviews: IssueCodeReviews) =
    issueCodeReviews.codeReviewIds
