/*
 * Turns each changed commit file into a line locator built from vm's workspace client and a
 * CommitFileLineLocator for that file.
 */
package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.ProjectKey
import circlet.client.api.code.DiffLineNumber
import circlet.code.LineLocator
import circlet.code.api.CodeReviewRecord
import circlet.code.getDiffLineLocator

class CommitFileLocator(
    private val vm: MobileCodeReviewDiffVM,
    private val key: ProjectKey,
    private val record: CodeReviewRecord,
    private val params: MobileCodeReviewDiffParams
) : (GitCommitChangeInRepository) -> LineLocator<DiffLineNumber> {

    override fun invoke(file: GitCommitChangeInRepository): LineLocator<DiffLineNumber> {
        // Each call builds a fresh CommitFileLineLocator that captures the given file alongside
        // the shared key, record and params.
        return getDiffLineLocator(vm.workspace.client, CommitFileLineLocator(key, record, file, params))
    }
}
