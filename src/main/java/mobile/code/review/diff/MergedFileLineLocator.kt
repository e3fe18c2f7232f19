package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import circlet.client.api.Navigator
import circlet.client.api.ProjectKey
import circlet.client.api.code.DiffLineNumber
import circlet.code.api.CodeReviewRecord

/**
 * Builds the review link for one line, or a line range when lineB is given, in a merged file.
 */
internal class MergedFileLineLocator(
    private val key: ProjectKey,
    private val record: CodeReviewRecord,
    private val path: String,
    private val file: GitMergedFile,
    private val params: MobileCodeReviewDiffParams
) : (DiffLineNumber, DiffLineNumber?) -> String {

    override fun invoke(lineNumber: DiffLineNumber, lineB: DiffLineNumber?): String {
        return Navigator.projects.getProjectLocation(key).reviewFilesLocation(
            number = record.number,
            repositoryName = path,
            filePath = file.name,
            queryAnchor = params.discussionId,
            lineA = lineNumber,
            lineB = lineB
        )
    }
}
