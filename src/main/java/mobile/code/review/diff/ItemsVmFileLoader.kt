/*
 * Suspending loader that builds the selection view model for one file of a merge request diff. It
 * waits first for the merge request preview and then for the discussions map to load. It then
 * creates a line locator for the file and hands all of them to the review view model. The result
 * is null when the preview carries no file list.
 */
package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import circlet.client.api.InlineDiff
import circlet.client.api.code.DiffLineNumber
import circlet.code.FileSelectionsVM
import circlet.code.LineLocator
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.review.discussions.DiffLineRange
import runtime.reactive.LoadingProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.awaitFirstDoNotSkipWhileError
import runtime.reactive.awaitLoaded
import runtime.reactive.getValueOrThrow

internal class ItemsVmFileLoader(
    private val scope: MobileCodeReviewFilesProvider.Scope,
    private val reviewVm: MobileCodeReviewDiffVM,
    private val discussions: LoadingProperty<ObservableMutableMap<String, PropagatedCodeDiscussion>>,
    private val locatorFactory: (GitMergedFile) -> LineLocator<DiffLineNumber>
) : suspend (GitMergedFile, InlineDiff) -> FileSelectionsVM<DiffLineRange, DiffLineNumber>? {
    override suspend fun invoke(
        file: GitMergedFile,
        diff: InlineDiff
    ): FileSelectionsVM<DiffLineRange, DiffLineNumber>? {
        // Any scope other than MergeRequest makes this cast throw, and getValueOrThrow turns a
        // failed preview load into an exception.
        val files = (scope as MobileCodeReviewFilesProvider.Scope.MergeRequest).preview
            .awaitFirstDoNotSkipWhileError().getValueOrThrow()?.preview ?: return null
        // This suspends until the discussions map is loaded.
        val discussions = this.discussions.awaitLoaded()
        val locator = locatorFactory(file)
        return reviewVm.mergeRequestDiscussionsVM(
            file,
            discussions,
            files,
            diff,
            locator
        )
    }
}
