/*
 * Maps a diff line, or a line range, in one changed commit file to a review-files navigation
 * location; CommitFileLocator creates one of these per file.
 */
package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import runtime.routing.Location
import circlet.client.api.Navigator
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectLocation
import circlet.client.api.code.DiffLineNumber
import circlet.client.api.getChangePath
import circlet.code.api.CodeReviewRecord

internal class CommitFileLineLocator(
    private val key: ProjectKey,
    private val record: CodeReviewRecord,
    private val repository: GitCommitChangeInRepository,
    private val params: MobileCodeReviewDiffParams
) : (DiffLineNumber, DiffLineNumber?) -> Location {

    override fun invoke(lineNumber: DiffLineNumber, lineB: DiffLineNumber?): Location {
        // The repository comes from the change itself, and the file comes from its change path.
        // lineB is passed unchanged as the range end, so a null end stays null.
        return ProjectLocation.reviewFilesLocation(
            project = Navigator.projects.getProjectLocation(key),
            reviewNumber = record.number,
            repo = repository.repository,
            file = repository.change.getChangePath(),
            discussion = params.discussionId,
            from = lineNumber,
            to = lineB
        )
    }
}
