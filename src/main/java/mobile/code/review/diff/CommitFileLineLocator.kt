package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.Navigator
import circlet.client.api.ProjectKey
import circlet.client.api.code.DiffLineNumber
import circlet.client.api.getChangePath
import circlet.code.api.CodeReviewRecord

/**
 * Builds the review link for one line, or a range when lineB is set, in a commit change.
 */
internal class CommitFileLineLocator(
    private val key: ProjectKey,
    private val record: CodeReviewRecord,
    private val repository: GitCommitChangeInRepository,
    private val params: MobileCodeReviewDiffParams
) : (DiffLineNumber, DiffLineNumber?) -> String {

    override fun invoke(lineNumber: DiffLineNumber, lineB: DiffLineNumber?): String {
        return Navigator.projects.getProjectLocation(key).reviewFilesLocation(
            number = record.number,
            repositoryName = repository.repository,
            filePath = repository.change.getChangePath(),
            queryAnchor = params.discussionId,
            lineA = lineNumber,
            lineB = lineB
        )
    }
}
