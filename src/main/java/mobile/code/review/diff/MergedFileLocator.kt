/*
 * Turns each merged file into a line locator built from vm's workspace client and a
 * MergedFileLineLocator for that file.
 */
package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import circlet.client.api.ProjectKey
import circlet.client.api.code.DiffLineNumber
import circlet.code.LineLocator
import circlet.code.api.CodeReviewRecord
import circlet.code.getDiffLineLocator

class MergedFileLocator(
    private val vm: MobileCodeReviewDiffVM,
    private val key: ProjectKey,
    private val record: CodeReviewRecord,
    private val path: String,
    private val params: MobileCodeReviewDiffParams
) : (GitMergedFile) -> LineLocator<DiffLineNumber> {

    override fun invoke(file: GitMergedFile): LineLocator<DiffLineNumber> {
        // Each call builds a fresh MergedFileLineLocator capturing the given file, while key,
        // record, repository path and params are shared across calls.
        return getDiffLineLocator(
            vm.workspace.client,
            MergedFileLineLocator(
                key = key,
                record = record,
                path = path,
                file = file,
                params = params
            )
        )
    }
}
