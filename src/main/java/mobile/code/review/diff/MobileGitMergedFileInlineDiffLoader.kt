/*
 * Loads the inline diff for one merged file, keyed by project, repository, new and old names,
 * base, source and target IDs, and both display flags. Key and service-call block go to
 * getOrLoadInlineDiff, with optional persistence.
 */
package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import circlet.client.api.InlineDiff
import circlet.client.api.ProjectKey
import circlet.client.api.impl.toCodeViewService
import circlet.workspaces.Workspace
import libraries.klogging.KLogging
import runtime.persistence.Persistence

class MobileGitMergedFileInlineDiffLoader(
    private val workspace: Workspace,
    private val projectKey: ProjectKey,
    private val repository: String,
    private val ignoreWhitespace: Boolean,
    private val showSuggestions: Boolean,
    private val persistence: Persistence?
) : CodeInlineDiffFilesLoader<GitMergedFile> {
    override suspend fun loadInlineDiff(change: GitMergedFile): InlineDiff? {
        // Key under which the loaded diff is cached
        val cacheKey = listOf(
            "p:${projectKey}",
            "r:${repository}",
            "fn:${change.name}",
            "fo:${change.oldName}",
            "fb:${change.baseId}",
            "fs:${change.sourceId}",
            "ft:${change.targetId}",
            "w:${ignoreWhitespace}",
            "s:${showSuggestions}",
        ).joinToString("|")
        // The block never yields null here; a missing diff becomes an exception.
        return getOrLoadInlineDiff(persistence, cacheKey, logger) {
            val codeViewService = workspace.client.api.toCodeViewService()
            // error throws IllegalStateException naming the file. How that failure reaches callers
            // depends on getOrLoadInlineDiff.
            codeViewService.getMergedDiff(projectKey, repository, change, ignoreWhitespace, showSuggestions)
                ?: error("Unable to load diff for merge file $change")
        }
    }

    /**
     * Supplies the logger passed to getOrLoadInlineDiff.
     */
    companion object : KLogging()
}
