/*
 * Maps a diff line or range in one merged file to a review-files navigation location;
 * MergedFileLocator creates one of these per file.
 */
package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import runtime.routing.Location
import circlet.client.api.Navigator
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectLocation
import circlet.client.api.code.DiffLineNumber
import circlet.code.api.CodeReviewRecord

internal class MergedFileLineLocator(
    private val key: ProjectKey,
    private val record: CodeReviewRecord,
    private val path: String,
    private val file: GitMergedFile,
    private val params: MobileCodeReviewDiffParams
) : (DiffLineNumber, DiffLineNumber?) -> Location {

    override fun invoke(lineNumber: DiffLineNumber, lineB: DiffLineNumber?): Location {
        // Unlike the commit variant, the repository is the path given at construction and the file
        // is the merged file's name. lineB passes through unchanged.
        return ProjectLocation.reviewFilesLocation(
            project = Navigator.projects.getProjectLocation(key),
            reviewNumber = record.number,
            repo = path,
            file = file.name,
            discussion = params.discussionId,
            from = lineNumber,
            to = lineB
        )
    }
}
