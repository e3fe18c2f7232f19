/*
 * Loads the inline diff for one commit change and caches it in optional persistence. The selected
 * commits are first narrowed to the change's repository. Every input that alters the diff then
 * goes into a string key. That key and a block making the code-view service call are handed to
 * getOrLoadInlineDiff.
 */
package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.InlineDiff
import circlet.client.api.ProjectKey
import circlet.client.api.impl.toCodeViewService
import circlet.common.commits.RepositoryCommitId
import circlet.workspaces.Workspace
import libraries.klogging.KLogging
import runtime.persistence.Persistence

class MobileGitCommitChangeInlineDiffLoader(
    private val workspace: Workspace,
    private val projectKey: ProjectKey,
    private val ignoreWhitespace: Boolean,
    private val showSuggestions: Boolean,
    private val selectedCommits: Set<RepositoryCommitId>,
    private val persistence: Persistence?
) : CodeInlineDiffFilesLoader<GitCommitChangeInRepository> {
    override suspend fun loadInlineDiff(change: GitCommitChangeInRepository): InlineDiff? {
        // Only IDs from the change's repository are kept; selections in repos A and B give just
        // A's IDs for a change in A. The same list feeds both the key and the request.
        val selectedCommitSubList = selectedCommits.filter { it.repository == change.repository }.map { it.commitId }
        // Key under which the loaded diff is cached
        val cacheKey = listOf(
            "p:${projectKey}",
            "r:${change.repository}",
            "op:${change.change.old?.path}",
            "np:${change.change.new?.path}",
            "oc:${change.change.old?.commit}",
            "nc:${change.change.new?.commit}",
            "w:${ignoreWhitespace}",
            "s:${showSuggestions}",
            "c:${selectedCommitSubList}"
        ).joinToString("|")
        // Each key part is tagged and joined with "|". A missing old or new side prints as null,
        // so an added file yields "op:null".
        return getOrLoadInlineDiff(persistence, cacheKey, logger) {
            // The service is looked up inside the block, so this runs only when the block is
            // invoked.
            val codeViewService = workspace.client.api.toCodeViewService()
            // A null diff from the service is passed through as this method's result.
            codeViewService.getCommitDiff(projectKey, change.repository, change.change, ignoreWhitespace, showSuggestions, selectedCommitSubList)
        }
    }

    companion object : KLogging()
}
