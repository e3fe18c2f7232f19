/*
 * Lists a merge request preview's files ordered by toSortableFilePath of each name, returning an
 * empty list when the preview or its file list is null.
 */
package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import runtime.reactive.XTrackableLifetimedLoading

internal class MergeRequestFiles(private val scope: MobileCodeReviewFilesProvider.Scope) :
    (XTrackableLifetimedLoading) -> List<GitMergedFile> {

    override fun invoke(loading: XTrackableLifetimedLoading): List<GitMergedFile> {
        return loading
            .readLoadedValue((scope as MobileCodeReviewFilesProvider.Scope.MergeRequest).preview)
            ?.preview?.files
            ?.sortedBy { it.name.toSortableFilePath() }
            ?: emptyList()
    }
}
